// Stand-in for Firebase measurement's "went to background" event (renamed c3.w5_2): the tracker
// holder l and the two times j and k.
package c3;

import com.google.android.gms.internal.measurement.k3_2;

public class w5_2 {
    public k3_2 l;
    public long j, k;
}
