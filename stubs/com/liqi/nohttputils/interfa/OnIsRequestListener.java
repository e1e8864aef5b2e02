// Stand-in for the RxNoHttpUtils library's request listener (not served by any registry): the answer
// or the failure of one request, delivered on the main thread.
package com.liqi.nohttputils.interfa;

public interface OnIsRequestListener<T> {

    void onNext(T t);

    void onError(Throwable e);
}
