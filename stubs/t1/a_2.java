// Stand-in for the data-transport persist task (renamed t1.a_2).
package t1;

public class a_2 implements Runnable {
    public final b_2 scheduler;
    public final p1.j_2 context;
    public final p1.h_2 event;
    public final int kind;

    public a_2(b_2 scheduler, p1.j_2 context, p1.h_2 event, int kind) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
