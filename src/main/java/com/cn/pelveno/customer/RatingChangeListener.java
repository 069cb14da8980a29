/*
 * Shows one of five tag panels on HosActivity to match the star rating chosen.
 */
package com.cn.pelveno.customer;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final HosActivity activity;

    RatingChangeListener(HosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Uses exact float comparisons. 0 opens the same panel as 1, and a value with no case,
        // such as 2.5, leaves whichever panel was already shown.
        if (rating == 1.0F) {
            this.activity.showTagGroupAPanel();
        } else if (rating == 2.0F) {
            this.activity.showTagGroupBPanel();
        } else if (rating == 3.0F) {
            this.activity.showTagGroupCPanel();
        } else if (rating == 4.0F) {
            this.activity.showTagGroupDPanel();
        } else if (rating == 5.0F) {
            this.activity.showTagGroupEPanel();
        } else if (rating == 0.0F) {
            this.activity.showTagGroupAPanel();
        }

    }
}
