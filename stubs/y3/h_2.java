// Stand-in for MaterialShapeDrawable's state (renamed y3.h_2): j is the interpolation.
package y3;

public class h_2 {
    public float j = 1f;
}
