package com.jaltarex.livewallpaper.magicwallpaper.views.bases;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Every dialog: its layout comes through DataBindingUtil into mBinding when the dialog is created,
 * then initViews and onClickViews run. Written in Java so that both mBinding and getMBinding()
 * reach the binding.
 */
public abstract class BaseDialog<T extends ViewDataBinding> extends Dialog {

    protected T mBinding;

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public T getMBinding() {
        return mBinding;
    }

    protected abstract int getLayoutDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayoutDialog(), null, false);
        setContentView(mBinding.getRoot());
        initViews();
        onClickViews();
    }

    protected void initViews() {
    }

    protected void onClickViews() {
    }

    public void logEvents(String event) {
        Log.d(getClass().getSimpleName(), event);
    }
}
