/*
 * Image view that holds at most one SwitchTask and runs it on each tap. cancel stops and drops the
 * task, and setTask cancels the old task before binding a new one, so two tasks never share a
 * view.
 */
package com.huawei.switchwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class SwitchViewImageView extends ImageView implements View.OnClickListener, View.OnLongClickListener {

    private SwitchTask task;
    
    /**
     * Every constructor registers the view as its own click listener.
     */
    public SwitchViewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }
    
    public SwitchViewImageView(Context context) {
        super(context);
        setOnClickListener(this);
    }
    
    public SwitchViewImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
    }
    
    public final void cancel(){
        if(task != null){
            task.stop();
            task = null;
        }
    }
    
    public final void setTask(SwitchTask task){
        cancel();
        this.task = task;
        // The task must not be null, because bindImage is called on it right away.
        task.bindImage(this);
    }

	@Override
	public void onClick(View v) {
        // After cancel, a tap does nothing.
        if(task != null)
            task.execute();
	}

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
