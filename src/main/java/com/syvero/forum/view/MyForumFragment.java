package com.syvero.forum.view;

import com.syvero.jingjiaohui.views.JMyForumFragment;

/**
 * The my-forum page: the user's forums with the counts of their comments and topics, whose body
 * JMyForumFragment holds.
 */
public class MyForumFragment extends JMyForumFragment {
}
