/*
 * Reuses MyForumFragment and changes only its header. The header here has the my-forum title and a
 * back button, which finishes the hosting activity when one is attached, and no create button.
 */
package com.syvero.jingjiaohui.views;

import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.forum.view.MyForumFragment;
import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.Header;

public class JMyForumFragment2 extends MyForumFragment {
    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getContext(), container);
        builder.setTitle(getResources().getString(R.string.myforum));
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        return builder.build();
    }
}
