// Stand-in for Login with Amazon's result listener (served by no registry): onSuccess or a(error).
package j1;

public interface a_2<T, E> {
    void onSuccess(T result);

    void a(E error);
}
