/*
 * Gives typed access to the views of the activity_vn_edit_nickname layout, whose top view is a
 * LinearLayout. inflate builds the view tree without attaching it, optionally adds it to a parent,
 * and passes it to bind. bind looks up the nickname input, save button, progress bar and toolbar
 * by ID and throws, naming the first one that is absent.
 */
package com.lorvara.bike.feature.vn.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.feature.vn.profile.R;

public final class ActivityVnEditNicknameBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText nicknameInput;

  /**
   * The same object as rootView, exposed publicly because the layout's top view carries its own
   * ID.
   */
  public final LinearLayout root;

  public final TextView saveButton;

  public final ProgressBar savingProgress;

  public final MaterialToolbar toolbar;

  private ActivityVnEditNicknameBinding(LinearLayout rootView,
      EditText nicknameInput, LinearLayout root, TextView saveButton,
      ProgressBar savingProgress, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.nicknameInput = nicknameInput;
    this.root = root;
    this.saveButton = saveButton;
    this.savingProgress = savingProgress;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityVnEditNicknameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  public static ActivityVnEditNicknameBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vn_edit_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVnEditNicknameBinding bind(View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name below.
    int id;
    missingId: {
      id = R.id.nickname_input;
      EditText nicknameInput = ViewBindings.findChildViewById(rootView, id);
      if (nicknameInput == null) {
        break missingId;
      }

      // The top view itself is taken by cast rather than by ID lookup; a root that is not a
      // LinearLayout fails here with a ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.saving_progress;
      ProgressBar savingProgress = ViewBindings.findChildViewById(rootView, id);
      if (savingProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Both rootView and root come from the same object, so getRoot and the root field return one
      // view.
      return new ActivityVnEditNicknameBinding((LinearLayout) rootView, nicknameInput, root,
          saveButton, savingProgress, toolbar);
    }
    // The name is built from whichever ID was last assigned; for example, a missing progress bar
    // yields a name ending in id/saving_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
