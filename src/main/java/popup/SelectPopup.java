/*
 * Flat single-level option popup: keys are shown in the grid and each maps to a value of type T.
 * Every item's sub-list is the same key list, so the popup never drills down; with the header
 * hidden, any click confirms right away. Selections reach callback2 as mapped values through
 * SelectCallback, which replaces the base callback in the constructor.
 */
package popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bp.R;

/**
 * 选择项弹框
 */
public class SelectPopup<T> extends PopupSelector<String>{


    Callback<T> callback2;
    Map<String,T> valueMap=new HashMap<>();
    private List<String> keys=new ArrayList<>();
    public SelectPopup(Context context, View anchorView) {
        super(context, anchorView);
        setHeaderHidden(true);
        // Loads the still-empty key list into the adapter; from here on the adapter holds the same
        // list object as keys.
        updateList(null);
        super.setCallback(new SelectCallback(this));
    }

    /**
     * 设置选项
     */
    public SelectPopup<T> setOptions(List<Option<T>> options){
        // A null list keeps the current options but still refreshes the grid. Keys are refilled in
        // place, so the adapter's shared list sees them. A repeated key keeps its last value in
        // valueMap but appears twice in the grid.
        if(options!=null){
            valueMap.clear();
            keys.clear();
            for (Option<T> option : options) {
                T value = option.value;
                valueMap.put(option.key,value);
                keys.add(option.key);
            }
        }
        updateList(null);
        return this;
    }

    protected void bindItem(View itemView, String key, T value) {
        TextView t= (TextView) itemView.findViewById(R.id.tv_item);
        t.setText(key);
    }

    @NonNull
    @Override
    protected ListAdapter<String> createAdapter(Context ctx) {
        return new OptionAdapter(this,ctx);
    }

    public SelectPopup<T> setCallback2(Callback<T> callback2) {
        this.callback2=callback2;
        return this;
    }

    protected String getItemText(String s) {
        return null;
    }

    protected List<String> getItems(String s) {
        return keys;
    }

    @Override
    protected List<String> queryItems(String s) {
        return getItems(s);
    }


    protected void onSelected(String s) {
        dismiss();
    }

    @Override
    protected void onBackClicked(String s) {
        onSelected(s);
    }

    /**
     * Zero tells OptionAdapter to use the default row layout; a subclass returns a layout id to
     * override it.
     */
    protected int getLayoutResId() {
        return 0;
    }

    /**
     * Maps the adapter's highlighted key back to its value; the result is null when nothing is
     * highlighted or the key is unknown.
     */
    public T getValue(){
        String key=getSelected();
        T value=null;
        if(key!=null && valueMap!=null){
            value=valueMap.get(key);
        }
        return value;
    }

    public Callback<T> getCallback2() {
        return callback2;
    }

    public static class Option<E>{
        public Option(String key,E value){
            this.key=key;
            this.value=value;
        }
        public String key;
        public E value;
    }

    public static class OptionsBuilder<E>{
        ArrayList<Option<E>> options=new ArrayList<>();
        public OptionsBuilder<E> add(String name,E value){
            options.add(new Option<>(name,value));
            return this;
        }

        public ArrayList<Option<E>> getOptions() {
            return options;
        }
    }
}
