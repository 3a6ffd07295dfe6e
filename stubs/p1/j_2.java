// Stand-in for the data-transport TransportContext (renamed p1.j_2): a is the backend name.
package p1;

public class j_2 {
    public String a;
}
