/*
 * Shows a prompt that asks the user either to activate or to complete face authentication.
 * newInstance stores a UserActiveGuideInput in the arguments under "data". onCreate reads it back
 * and takes the click listener from it, and the input's status chooses the layout. Both buttons
 * dismiss the dialog first and then notify the listener.
 */
package com.syvero.jingjiaohui.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.db.R;
import com.syvero.jingjiaohui.bean.UserActiveGuideInput;

public class JUserActiveGuideDialog extends DialogFragment {

    public static final String TAG = "AuthPromptDialog";

    private OnActiveClickListener activeClickListener = null;

    private UserActiveGuideInput input = null;

    public OnActiveClickListener getActiveClickListener() {
        return activeClickListener;
    }

    public void setActiveClickListener(OnActiveClickListener activeClickListener) {
        this.activeClickListener = activeClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog_normal);
        // Creating the dialog without newInstance leaves the arguments or the "data" entry
        // missing, and this line then fails. The listener is replaced with the one carried by the
        // input, so one set before onCreate is overwritten.
        input = (UserActiveGuideInput)getArguments().getSerializable("data");
        setActiveClickListener(input.getListener());
    }

    /**
     * 获取dialog的实例
     */
    public static JUserActiveGuideDialog newInstance(UserActiveGuideInput input) {
        JUserActiveGuideDialog fragment = new JUserActiveGuideDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable("data",input);
        fragment.setArguments(arguments);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs after onCreate, so input is already set.
        return inflater.inflate(getLayoutId(input.getStatus()), container, false);
    }

    private int getLayoutId(int status){
        // Status 1 picks the face-auth layout. Any other value, for example 0 or 2, picks the
        // activation layout.
        return status == 1?com.syvero.toon.R.layout.jjh_dialog_user_faceauth_guide_layout:com.syvero.toon.R.layout.jjh_dialog_user_active_guide_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View parent) {
        // Both layouts must contain the confirm and cancel ids; otherwise findViewById returns
        // null and this line fails.
        parent.findViewById(com.syvero.toon.R.id.tv_user_active_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the callback runs, so the listener can open new
                // screens without the dialog still on top.
                close();
                if (getActiveClickListener()!=null){
                    getActiveClickListener().goActive();
                }
            }
        });
        parent.findViewById(com.syvero.toon.R.id.tv_user_active_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (getActiveClickListener()!=null){
                    getActiveClickListener().cancelActive();
                }
            }
        });
    }

    public void close() {
        // Dismissing is skipped when the fragment is not attached. dismissAllowingStateLoss also
        // works after the host's state has been saved.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    public interface OnActiveClickListener{
        void goActive();
        void cancelActive();
    }
}
