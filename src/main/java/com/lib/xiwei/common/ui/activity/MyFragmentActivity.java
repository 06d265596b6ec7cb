/*
 * Generic host that shows one fragment class full-screen. The static start and startForResult
 * methods put the caller's Bundle into the intent extras and store the fragment class under
 * "fragment". onCreate reads the class back, creates it with its no-argument constructor, gives it
 * all the intent extras as arguments, and puts it into R.id.fragment. FragmentBuilder collects
 * arguments and a target, then show chooses between a plain start and a start for a result from an
 * activity or from a fragment.
 */
package com.lib.xiwei.common.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.lib.xiwei.common.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 包装Fragment的activity
 */
public class MyFragmentActivity extends BaseFragmentActivity {

    /**
     * Intent extra holding the Class of the fragment to create; a Class is Serializable, so it
     * travels as a serializable extra.
     */
    private static final String FRAGMENT_KEY = "fragment";

    /**
     * Prefix of the transaction tags; the current time in milliseconds is appended.
     */
    private static final String FRAGMENT_TAG_PREFIX = "fragment_tag_";

    private FragmentManager fragmentManager;

    /**
     * Fluent helper: set arguments and an optional result target, then call show.
     */
    public static class FragmentBuilder {

        Fragment fragment;

        Context context;

        /**
         * Applied only on a plain start; the for-result paths ignore it.
         */
        int flags;

        /**
         * Set by setActivity or setFragment; each of those clears the other target, so the last
         * one called wins.
         */
        boolean useResult;

        int requestCode;

        Activity activity;

        Class<? extends Fragment> fragmentClass;

        Bundle arguments = new Bundle();

        public FragmentBuilder(Context context, Class<? extends Fragment> fragmentClass){
            this.context = context;
            this.fragmentClass = fragmentClass;
        }

        public FragmentBuilder setFlags(int flags){
            this.flags = flags;
            return this;
        }

        public FragmentBuilder setActivity(Activity activity, int requestCode){
            this.fragment = null;
            this.useResult = true;
            this.activity = activity;
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Copies every entry into the builder's own Bundle; later put calls with the same key
         * overwrite it.
         */
        public FragmentBuilder addArguments(Bundle arguments ){
            this.arguments.putAll(arguments);
            return this;
        }

        public FragmentBuilder setFragment(Fragment fragment, int requestCode){
            this.activity = null;
            this.useResult = true;
            this.fragment = fragment;
            this.requestCode = requestCode;
            return this;
        }


        public FragmentBuilder putDouble(String key, double value){
            arguments.putDouble(key, value);
            return this;
        }

        public FragmentBuilder putFloat(String key, float value){
            arguments.putFloat(key, value);
            return this;
        }

        public FragmentBuilder putInt(String key, int value){
            arguments.putInt(key, value);
            return this;
        }

        public FragmentBuilder putLong(String key, long value){
            arguments.putLong(key, value);
            return this;
        }

        public FragmentBuilder putParcelable(String key, Parcelable value){
            arguments.putParcelable(key, value);
            return this;
        }

        public FragmentBuilder putSerializable(String key, Serializable value){
            arguments.putSerializable(key, value);
            return this;
        }

        public FragmentBuilder putString(String key, String value){
            arguments.putString(key, value);
            return this;
        }

        public FragmentBuilder putParcelableArrayList(String key, ArrayList<? extends Parcelable> value){
            arguments.putParcelableArrayList(key, value);
            return this;
        }

        public FragmentBuilder putBoolean(String key, boolean value){
            arguments.putBoolean(key, value);
            return this;
        }

        public FragmentBuilder putIntegerArrayList(String key, ArrayList<Integer> value){
            arguments.putIntegerArrayList(key, value);
            return this;
        }

        /**
         * With setActivity(a, 7) the activity is opened through a.startActivityForResult with code
         * 7; with neither target set, a plain start with the flags is used.
         */
        public void show(){
            if(useResult) {
                if(activity != null) {
                    startForResult(activity, fragmentClass, requestCode, arguments);
                }else if(fragment != null) {
                    startForResult(fragment, fragmentClass, requestCode, arguments);
                }else {
                    // Result wanted but no target set: only an error is logged and nothing is
                    // opened.
                    Log.e("FragmentActivity","show MyFragmentActivity for result failed. No activity and fragment was specified");
                }
            }else{
                start(context, fragmentClass, arguments, flags);
            }
        }



    }



    /**
     * 以Intent跳转的形式打开MyFragmentActivity，并传入默认参数
     */
    public static void start(Context context, Class<? extends Fragment> defaultFragment, Bundle localExtra) {
        // Flags of 0 leave the intent's flags untouched.
        start(context, defaultFragment, localExtra, 0);
    }

    public static void start(Context context, Class<? extends Fragment> defaultFragment, Bundle localExtra, int flags) {
        Intent intent = new Intent(context, MyFragmentActivity.class);
        // The caller's extras go in first and the fragment class after, so a caller key named
        // "fragment" is overwritten.
        if(localExtra != null)
            intent.putExtras(localExtra);

        if(flags != 0) {
            intent.setFlags(flags);
        }
        intent.putExtra(FRAGMENT_KEY, defaultFragment);
        context.startActivity(intent);
    }

    public static void start(Context context, Class<? extends Fragment> defaultFragment) {
        start(context, defaultFragment, null);
    }

    /**
     * 使用startActivityForResult打开MyFragmentActivity
     */
    public static void startForResult(Activity activity, Class<? extends Fragment> defaultFragment, int requestCode, Bundle args){
        Intent intent = new Intent(activity, MyFragmentActivity.class);
        if(args != null)
            intent.putExtras(args);
        intent.putExtra(FRAGMENT_KEY, defaultFragment);
        // The result comes back to the activity's own onActivityResult with this request code.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 使用startActivityForResult打开MyFragmentActivity
     */
    public static void startForResult(Fragment fragment, Class<? extends Fragment> defaultFragment, int requestCode){
        startForResult(fragment, defaultFragment, requestCode, null);
    }

    public static void startForResult(Fragment fragment, Class<? extends Fragment> defaultFragment, int requestCode, Bundle args){
        Intent intent = new Intent(fragment.getActivity(), MyFragmentActivity.class);
        if(args != null)
            intent.putExtras(args);
        intent.putExtra(FRAGMENT_KEY, defaultFragment);
        // Started through the fragment, so the result returns through the host activity, where
        // BaseFragmentActivity masks the code to its low 16 bits.
        fragment.startActivityForResult(intent, requestCode);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        this.fragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        // These extras, including the fragment class entry, become the fragment's arguments
        // unchanged.
        Bundle localExtra = intent.getExtras();

        @SuppressWarnings("unchecked")
        Class<Fragment> clazz = (Class<Fragment>) intent.getSerializableExtra(FRAGMENT_KEY);

        // The first fragment replaces the container's contents and is not added to the back stack,
        // so back closes the activity.
        addFragment(localExtra, false, clazz);
    }

    private void addFragment(	Bundle localExtra, boolean addToBack,
                                 Class<Fragment> clazz) {
        try {
            // Needs a public no-argument constructor; any failure, including a null class, is
            // caught and printed, and the container stays empty.
            Fragment fragment = clazz.newInstance();
            fragment.setArguments(localExtra);

            // The time stamp makes each tag different from earlier ones, so tags do not collide
            // between transactions.
            String tag = FRAGMENT_TAG_PREFIX + System.currentTimeMillis();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // When kept on the back stack, the new fragment is added over the existing one with
            // slide animations, and back pops it; otherwise it replaces the contents.
            if (addToBack) {
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
                transaction.add(R.id.fragment, fragment, tag);
                transaction.addToBackStack(tag);
            } else {
                transaction.replace(R.id.fragment, fragment, tag);
            }
            // commit only schedules the transaction; it runs later on the main thread.
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
