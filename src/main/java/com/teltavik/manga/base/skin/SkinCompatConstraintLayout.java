/*
 * ConstraintLayout that takes part in skin switching through the skin-support library. The helper
 * reads the background attribute at construction and reapplies it in applySkin. It is also told
 * about later background resource changes, so a skin switch restores the most recently set
 * background.
 */
package com.teltavik.manga.base.skin;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * 皮肤设置
 */
public class SkinCompatConstraintLayout extends ConstraintLayout implements SkinCompatSupportable {
    public final SkinCompatBackgroundHelper skinHelper = new SkinCompatBackgroundHelper(this);

        public SkinCompatConstraintLayout(Context context) {
            this(context, null);
        }

        public SkinCompatConstraintLayout(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        /**
         * The other two constructors chain into this one, so the attributes are loaded once per
         * instance.
         */
        public SkinCompatConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            skinHelper.loadFromAttributes(attrs, defStyleAttr);
        }

        @Override
        public void applySkin() {
            if (skinHelper != null) {
                skinHelper.applySkin();
            }
        }

        @Override
        public void setBackgroundResource(int resid) {
            super.setBackgroundResource(resid);
            if (skinHelper != null) {
                skinHelper.onSetBackgroundResource(resid);
            }
        }
    }
