// Stand-in for FlutterBoost's Flutter container fragment: no Flutter view is rendered here, the view
// is an empty frame. On attach it takes the engine named by the "cached_engine_id" argument from
// FlutterEngineCache (making one if there is none), attaches the engine's plugins to the activity
// and lets the subclass configure the engine, so the channels it registers answer the Dart side.
package com.idlefish.flutterboost.containers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterBoostFragment extends Fragment {
    private FlutterEngine engine;
    private FlutterActivityAndFragmentDelegate delegate;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        String engineId = args == null ? null : args.getString("cached_engine_id");
        engine = FlutterEngineCache.getInstance().get(engineId);
        if (engine == null) {
            engine = new FlutterEngine(context);
            FlutterEngineCache.getInstance().put(engineId, engine);
        }
        delegate = new FlutterActivityAndFragmentDelegate(engine);
        if (getActivity() != null) {
            engine.getPlugins().attachToActivity(getActivity());
        }
        configureFlutterEngine(engine);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void onPostResume() {
    }

    /** No Dart page stack here to pop: the back press closes the container. */
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public FlutterActivityAndFragmentDelegate getFlutterDelegate() {
        return delegate;
    }

    @Override
    public void onDetach() {
        if (delegate != null) {
            delegate.release();
        }
        super.onDetach();
    }
}
