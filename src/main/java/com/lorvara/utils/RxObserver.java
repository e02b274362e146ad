/*
 * Adapts an RxJava Observer to any listener object. On each event it looks up the listener's
 * onSubscribe, onNext, onError or onComplete method with reflection and invokes it. A listener may
 * declare any subset of these; a missing method or a failed call is logged and the event is
 * dropped. onError first handles Retrofit HTTP errors itself, showing a toast and, for status 401,
 * forcing a sign-out, and then forwards the error to the listener.
 */
package com.lorvara.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lorvara.assets.R;
import com.lorvara.base.ui.activity.LoginActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import retrofit2.HttpException;

public class RxObserver<T> implements Observer<T> {

    private static final String TAG = "RxObserver";

    private static final String METHOD_ON_SUBSCRIBE = "onSubscribe";
    private static final String METHOD_ON_NEXT = "onNext";
    private static final String METHOD_ON_ERROR = "onError";
    private static final String METHOD_ON_COMPLETE = "onComplete";


    /**
     * Any object; only its public methods with the expected names and parameter types are ever
     * called.
     */
    private Object listener;
    private Context mContext;

    public RxObserver(Context context, Object listener) {
        this.listener = listener;
        this.mContext = context;
    }

    /**
     * The listener's public method; listeners are often anonymous classes, whose public methods
     * reflection may call only once made accessible.
     */
    private Method listenerMethod(String name, Class<?>... types) throws NoSuchMethodException {
        // getMethod sees only public methods, inherited ones included, and matches parameter types
        // exactly.
        Method method = listener.getClass().getMethod(name, types);
        method.setAccessible(true);
        return method;
    }

    /**
     * The listener's public onNext method whose single parameter accepts the given type.
     */
    private Method onNextMethod(Class<?> type) throws NoSuchMethodException {
        // Exact match first. An ArrayList item fails here for a listener that declares
        // onNext(List), and the scan below finds it because List accepts ArrayList. When several
        // overloads qualify, the first one getMethods returns is used, and that order is not
        // defined.
        try {
            return listenerMethod(METHOD_ON_NEXT, type);
        } catch (NoSuchMethodException ignored) {
            for (Method method : listener.getClass().getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (METHOD_ON_NEXT.equals(method.getName()) && params.length == 1
                        && params[0].isAssignableFrom(type)) {
                    method.setAccessible(true);
                    return method;
                }
            }
            throw new NoSuchMethodException(METHOD_ON_NEXT);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        //invoke onSubscribe method if exist
        try {
            listenerMethod(METHOD_ON_SUBSCRIBE, Disposable.class).invoke(listener, d);
        } catch (Exception ex) {
            Log.d(TAG, "onSubscribe - exception: " + ex.getMessage());
        }
    }

    @Override
    public void onNext(T t) {
        //invoke onNext method if exist
        try {
            // The lookup uses the item's runtime class, not T. A null item throws inside the try
            // and is only logged.
            onNextMethod(t.getClass()).invoke(listener, t);
        } catch (InvocationTargetException ex) {
            // The listener's own exception is printed and swallowed here, so it never reaches
            // onError and the stream keeps emitting.
            ex.getTargetException().printStackTrace();
            Log.d(TAG, "onNext - InvocationTargetException: " + ex);
        } catch (Exception ex) {
            Log.d(TAG, "onNext - exception: " + ex);
        }
    }

    @Override
    public void onError(Throwable e) {
        //invoke onError method if exist
        if(e instanceof HttpException || e instanceof retrofit2.adapter.rxjava2.HttpException) {
            // Any status other than 401 gets the generic loading-failed toast. A 401 clears the
            // stored user and opens the login screen; on that path the context must be an
            // Activity, because it is cast to call finish.
            if(((HttpException) e).code() != 401){
                Toast.makeText(mContext, mContext.getResources().getString(R.string.text_loading_failed),
                        Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.text_user_token_invalid),
                        Toast.LENGTH_SHORT).show();
                UserUtils.clearUserInfo();

                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((Activity)mContext).finish();
                mContext.startActivity(intent);
            }
        }

        // Runs after the HTTP handling, the 401 redirect included, so the listener still receives
        // every error.
        try {
            listenerMethod(METHOD_ON_ERROR, Throwable.class).invoke(listener, e);
        } catch (Exception ex) {
            Log.d(TAG, "onError - exception: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        //invoke onComplete method if exist
        try {
            listenerMethod(METHOD_ON_COMPLETE).invoke(listener);
        } catch (Exception ex) {
            Log.d(TAG, "onComplete - exception: " + ex.getMessage());
        }
    }
}
