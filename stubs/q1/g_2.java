// Stand-in for the data-transport TransportBackend (renamed q1.g_2).
package q1;

public interface g_2 {
}
