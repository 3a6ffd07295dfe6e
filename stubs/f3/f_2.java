// Stand-in for Play services' OnSuccessListener (minified).
package f3;

public interface f_2 {
    void d(Object result);
}
