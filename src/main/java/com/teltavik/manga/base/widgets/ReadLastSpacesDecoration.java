package com.teltavik.manga.base.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import e.d.a.a.m_2;

public class ReadLastSpacesDecoration extends RecyclerView.ItemDecoration{
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) % 3;
        if (position == 1) {
            outRect.right = m_2.a(0.0F);
        } else if (position != 2) {
            outRect.left = m_2.a(0.0F);
        }
    }
}
