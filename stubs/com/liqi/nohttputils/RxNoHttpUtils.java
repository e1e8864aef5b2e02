// Stand-in for the RxNoHttpUtils HTTP library (not served by any registry): form POSTs with
// HttpURLConnection off the main thread, answers on it, polling by sign, and a cache of the last answers.
package com.liqi.nohttputils;

import android.os.Handler;
import android.os.Looper;

import com.liqi.nohttputils.interfa.OnIsRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Builder collects the URL, form parameters, timeouts and a sign, and requestRxNoHttp runs the
 * request once or, after switchPoll, at a fixed rate, replacing any poll with the same sign. Each
 * run posts the encoded form, caches the body, and passes the body or the exception to the
 * listener on the main looper. Results from polls cancelled or replaced in the meantime are
 * dropped.
 */
public class RxNoHttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final ScheduledExecutorService SCHEDULER = Executors.newScheduledThreadPool(2);
    private static final Map<Object, Request<?>> POLLS = new HashMap<>(); // sign -> running poll
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>(); // url+params -> last body

    public static Builder rxNohttpRequest() {
        return new Builder();
    }

    public static void cancelPoll(Object sign) {
        synchronized (POLLS) {
            Request<?> old = POLLS.remove(sign);
            if (old != null) {
                old.future.cancel(false);
            }
        }
    }

    public static void removeAllCacheData() {
        CACHE.clear();
    }

    public static class Builder {
        private String url;
        private final Map<String, Object> params = new HashMap<>();
        private int readTimeout = 30;
        private int connectTimeout = 30;
        private Object sign;

        public Builder post() {
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addParameter(Map<String, Object> params) {
            this.params.putAll(params);
            return this;
        }

        public Builder setQueue(boolean queue) {
            return this;
        }

        public Builder setReadTimeout(int seconds) {
            readTimeout = seconds;
            return this;
        }

        public Builder setConnectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder setSign(Object sign) {
            this.sign = sign;
            return this;
        }

        /**
         * The class argument is ignored here. The listener always receives the response body as a
         * String cast to T, whereas the library converts the answer to the requested type.
         */
        public <T> Request<T> builder(Class<T> type, OnIsRequestListener<T> listener) {
            return new Request<>(this, listener);
        }

        public <T> Request<T> builderPoll(Class<T> type, OnIsRequestListener<T> listener) {
            return new Request<>(this, listener);
        }
    }

    public static class Request<T> {
        private final Builder b;
        private final OnIsRequestListener<T> listener;
        private long initialDelay;
        private long period;
        private boolean poll;
        private ScheduledFuture<?> future;

        Request(Builder b, OnIsRequestListener<T> listener) {
            this.b = b;
            this.listener = listener;
        }

        public Request<T> setInitialDelay(long ms) {
            initialDelay = ms;
            return this;
        }

        public Request<T> setPeriod(long ms) {
            period = ms;
            return this;
        }

        public Request<T> switchPoll() {
            poll = true;
            return this;
        }

        public void requestRxNoHttp() {
            if (!poll) {
                EXECUTOR.execute(this::run);
                return;
            }
            synchronized (POLLS) {
                Request<?> old = POLLS.put(b.sign, this);
                if (old != null) {
                    old.future.cancel(false);
                }
                future = SCHEDULER.scheduleAtFixedRate(this::run, initialDelay, period, TimeUnit.MILLISECONDS);
            }
        }

        @SuppressWarnings("unchecked")
        private void run() {
            Object result;
            try {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, Object> e : b.params.entrySet()) {
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), "UTF-8"));
                }
                String body = post(form.toString());
                CACHE.put(b.url + "|" + form, body);
                result = body;
            } catch (Exception e) {
                result = e;
            }
            final Object answer = result;
            new Handler(Looper.getMainLooper()).post(() -> {
                synchronized (POLLS) {
                    if (poll && POLLS.get(b.sign) != this) {
                        return; // cancelled or replaced meanwhile
                    }
                }
                if (answer instanceof Throwable) {
                    listener.onError((Throwable) answer);
                } else {
                    listener.onNext((T) answer);
                }
            });
        }

        private String post(String form) throws IOException {
            HttpURLConnection c = (HttpURLConnection) new URL(b.url).openConnection();
            try {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setConnectTimeout(b.connectTimeout * 1000);
                c.setReadTimeout(b.readTimeout * 1000);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
                int code = c.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new IOException("HTTP " + code + " from " + b.url);
                }
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                try (InputStream in = c.getInputStream()) {
                    byte[] chunk = new byte[8192];
                    for (int n; (n = in.read(chunk)) > 0; ) {
                        buf.write(chunk, 0, n);
                    }
                }
                return buf.toString("UTF-8");
            } finally {
                c.disconnect();
            }
        }
    }
}
