/*
 * Binds every widget field of the second feedback screen to its view by id and nulls the same
 * fields on unbind. There is one clearing line for each of the 24 bound fields, so any field added
 * to the constructor needs a matching line in unbind. The fields are a toolbar, ten bike-part
 * images, a tag list, five picked-image slots with their container, a camera prompt, inputs for
 * bike number and remarks, and a submit button. Several ids match those of the first feedback
 * screen, but the shared rl_pick_images id is cast to a different container type here, so the two
 * screens cannot share one layout.
 */
package com.lorvara.bike.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class FeedBackV2Activity_ViewBinding implements Unbinder {
  private FeedBackV2Activity target;

  public FeedBackV2Activity_ViewBinding(FeedBackV2Activity target) {
    // The decor view is only a usable root once the content view is set; called earlier, the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackV2Activity_ViewBinding(FeedBackV2Activity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_feedback, "field 'toolbar'", Toolbar.class);
    // These ten part images are looked up by ids without the trailing 1 that their field names
    // carry. Renaming a field changes only the name in the error text, never the id searched.
    target.basketImageView1 = Utils.findRequiredViewAsType(source, R.id.basketImageView, "field 'basketImageView1'", ImageView.class);
    target.handlesImageView1 = Utils.findRequiredViewAsType(source, R.id.handlesImageView, "field 'handlesImageView1'", ImageView.class);
    target.seatImageView1 = Utils.findRequiredViewAsType(source, R.id.seatImageView, "field 'seatImageView1'", ImageView.class);
    target.lockImageView1 = Utils.findRequiredViewAsType(source, R.id.lockImageView, "field 'lockImageView1'", ImageView.class);
    target.leftWheelImageView1 = Utils.findRequiredViewAsType(source, R.id.leftWheelImageView, "field 'leftWheelImageView1'", ImageView.class);
    target.bikeBodyImageView1 = Utils.findRequiredViewAsType(source, R.id.bikeBodyImageView, "field 'bikeBodyImageView1'", ImageView.class);
    target.rightWheelImageView1 = Utils.findRequiredViewAsType(source, R.id.rightWheelImageView, "field 'rightWheelImageView1'", ImageView.class);
    target.pedalsImageView1 = Utils.findRequiredViewAsType(source, R.id.pedalsImageView, "field 'pedalsImageView1'", ImageView.class);
    target.chainImageView1 = Utils.findRequiredViewAsType(source, R.id.chainImageView, "field 'chainImageView1'", ImageView.class);
    target.cframeImageView1 = Utils.findRequiredViewAsType(source, R.id.cframeImageView, "field 'cframeImageView1'", ImageView.class);
    target.rvFeedBackTags = Utils.findRequiredViewAsType(source, R.id.rv_feedback_tags, "field 'rvFeedBackTags'", RecyclerView.class);
    // Each of the five slots is a required lookup, so the layout must contain all five ids even
    // when fewer images are shown.
    target.ivPickedImage = Utils.findRequiredViewAsType(source, R.id.iv_feed_picked_image, "field 'ivPickedImage'", ImageView.class);
    target.ivPickedImage2 = Utils.findRequiredViewAsType(source, R.id.iv_feed_picked_image2, "field 'ivPickedImage2'", ImageView.class);
    target.ivPickedImage3 = Utils.findRequiredViewAsType(source, R.id.iv_feed_picked_image3, "field 'ivPickedImage3'", ImageView.class);
    target.ivPickedImage4 = Utils.findRequiredViewAsType(source, R.id.iv_feed_picked_image4, "field 'ivPickedImage4'", ImageView.class);
    target.ivPickedImage5 = Utils.findRequiredViewAsType(source, R.id.iv_feed_picked_image5, "field 'ivPickedImage5'", ImageView.class);
    // This uses the same id as the first feedback screen but casts to LinearLayout here. A layout
    // that declares this id as a RelativeLayout would make this lookup throw.
    target.rlPickImages = Utils.findRequiredViewAsType(source, R.id.rl_pick_images, "field 'rlPickImages'", LinearLayout.class);
    // The field name and the id differ in style, camera_icon versus cameraIcon. The field name
    // only has to match the activity, and the id only has to match the layout.
    target.camera_icon = Utils.findRequiredViewAsType(source, R.id.cameraIcon, "field 'camera_icon'", ImageView.class);
    target.takePicText = Utils.findRequiredViewAsType(source, R.id.take_pic_text, "field 'takePicText'", TextView.class);
    target.etBikeNumber = Utils.findRequiredViewAsType(source, R.id.et_feedback_bike_number, "field 'etBikeNumber'", EditText.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan_to_get_bike_number, "field 'ivScan'", ImageView.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_feedback_bike_remarks, "field 'etRemarks'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_feedback_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    FeedBackV2Activity target = this.target;
    // Clearing target first makes a second unbind land here and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.basketImageView1 = null;
    target.handlesImageView1 = null;
    target.seatImageView1 = null;
    target.lockImageView1 = null;
    target.leftWheelImageView1 = null;
    target.bikeBodyImageView1 = null;
    target.rightWheelImageView1 = null;
    target.pedalsImageView1 = null;
    target.chainImageView1 = null;
    target.cframeImageView1 = null;
    target.rvFeedBackTags = null;
    target.ivPickedImage = null;
    target.ivPickedImage2 = null;
    target.ivPickedImage3 = null;
    target.ivPickedImage4 = null;
    target.ivPickedImage5 = null;
    target.rlPickImages = null;
    target.camera_icon = null;
    target.takePicText = null;
    target.etBikeNumber = null;
    target.ivScan = null;
    target.etRemarks = null;
    target.btnSubmit = null;
  }
}
