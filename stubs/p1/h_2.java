// Stand-in for the data-transport EventInternal (renamed p1.h_2).
package p1;

public class h_2 {
}
