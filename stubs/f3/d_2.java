// Stand-in for Play services' OnCompleteListener (minified).
package f3;

public interface d_2 {
    void b(i_2 task);
}
