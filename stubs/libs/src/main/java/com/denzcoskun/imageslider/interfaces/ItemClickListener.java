// Stand-in for ImageSlideshow (com.github.denzcoskun:ImageSlideshow), which is not served: a ViewPager2 of Glide-loaded images.
package com.denzcoskun.imageslider.interfaces;

public interface ItemClickListener {
    void onItemSelected(int position);
}
