/*
 * Lists membership products as selectable cards. setProducts replaces the list and marks the first
 * product selected; a tap clears every product's flag, sets the tapped one and redraws all cards.
 * Each bind fills the texts from the product, and applyStyle picks one of two colour and
 * background sets from its flag, so the flags on the model objects decide how cards look.
 * getSelectedProduct returns the product stored by setProducts, while findSelectedProduct scans
 * the flags and so follows taps.
 */
package app.mine.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.teltavik.manga.R;
import com.teltavik.manga.page.mine.bean.VIPInfoListModel;

import java.util.ArrayList;
import java.util.List;

public class MembershipAdapter extends RecyclerView.Adapter<MembershipAdapter.MembershipViewHolder> {
    public final List<VIPInfoListModel> products = new ArrayList<>();
    /**
     * Set only by setProducts, to the first product of the given list.
     */
    public VIPInfoListModel selectedProduct;

    public void setProducts(List<VIPInfoListModel> products) {
        // Null or empty input returns at once and leaves the current list and selection as they
        // were.
        if (products == null || ObjectUtils.isEmpty(products)) return;
        this.selectedProduct = products.get(0);
        products.size();
        // The flag is set on the caller's object, which is then added to this list, so both the
        // caller and the adapter see it.
        products.get(0).setSelected(true);
        this.products.clear();
        this.products.addAll(products);
        notifyDataSetChanged();
    }
    public VIPInfoListModel getSelectedProduct() {
        return selectedProduct;
    }
    /**
     * Returns the first product whose flag is set, or null when none is; after a tap on position 2
     * it returns the product at 2.
     */
    public VIPInfoListModel findSelectedProduct() {
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).isSelected()){
                return products.get(i);
            }
        }
        return null;
    }
    @Override
    public MembershipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_membership_product, parent, false);
        return new MembershipViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MembershipViewHolder holder, final int position) {
        holder.bind(products.get(position));
        // The click uses the position captured when this card was bound.
        holder.itemView.setOnClickListener((v) -> onProductClick(position, v));
    }

    private void onProductClick(int position, View v) {
        // Every card is redrawn, since the adapter does not keep the position of the card that was
        // selected before.
        selectProduct(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Clears all flags before setting one, so at most one product is marked afterwards; the
     * position must lie between 0 and size - 1, or get throws.
     */
    public final void selectProduct(int position) {
        for (VIPInfoListModel model : products) {
            model.setSelected(false);
        }
        products.get(position).setSelected(true);
    }

    public static class MembershipViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView typeView;
        public TextView totalTextView;
        public TextView totalCoinView;
        public View onceCoinsLayout;
        public TextView onceCoinsView;
        public TextView atOnceView;
        public View sevenDayCoinsLayout;
        public TextView sevenDayCoinsView;
        public TextView every7DayView;
        public TextView memberLogoView;
        public View discountLayout;
        public TextView discountAmountView;
        public TextView needPayView;
        public ImageView hotTagIcon;
        public TextView hotTagView;
        public TextView coinsTagView;

        public MembershipViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.item_root);
            typeView = (TextView) itemView.findViewById(R.id.tv_type);
            totalTextView = (TextView) itemView.findViewById(R.id.tv_total_text);
            totalCoinView = (TextView) itemView.findViewById(R.id.tv_total_coin);
            coinsTagView = (TextView) itemView.findViewById(R.id.tv_coins_tag);
            onceCoinsLayout = itemView.findViewById(R.id.csl_once_coins);
            onceCoinsView = (TextView) itemView.findViewById(R.id.tv_once_coins);
            atOnceView = (TextView) itemView.findViewById(R.id.tv_at_once);
            sevenDayCoinsLayout = itemView.findViewById(R.id.csl_7day_coins);
            TextView extraTagView = (TextView) itemView.findViewById(R.id.tv_extra_tag);
            sevenDayCoinsView = (TextView) itemView.findViewById(R.id.tv_7day_coins);
            TextView coinDayTagView = (TextView) itemView.findViewById(R.id.tv_coin_day_tag);
            every7DayView = (TextView) itemView.findViewById(R.id.tv_every7_day);
            memberLogoView = (TextView) itemView.findViewById(R.id.tv_member_logo);
            discountLayout = itemView.findViewById(R.id.ll_discount);
            TextView discountCharView = (TextView) itemView.findViewById(R.id.tv_discount_char);//立减符号
            needPayView = (TextView) itemView.findViewById(R.id.tv_need_pay);
            discountAmountView = (TextView) itemView.findViewById(R.id.tv_discount_amount);
            TextView coinTagsView = (TextView) itemView.findViewById(R.id.tv_coin_tags);
            hotTagView = (TextView) itemView.findViewById(R.id.tv_hot_tag);
            hotTagIcon = (ImageView) itemView.findViewById(R.id.iv_hot_tag);
        }

        public void bind(VIPInfoListModel item) {
            typeView.setText(item.getTypeName());
            totalCoinView.setText(item.getTotalCoinValue());
            onceCoinsView.setText(item.getOnceCoinValue());
            sevenDayCoinsView.setText(item.getDayCoinValue());
            // The day count is wrapped in fixed English text: a value of 7 reads as "Total 7
            // days".
            every7DayView.setText("Total "+item.getDays()+" days");
            needPayView.setText(item.getPrice());
            discountAmountView.setText(item.getOriginalPrice());
            applyStyle(item.isSelected());
            // The tag text and its icon are shown or hidden together; a null or empty tag hides
            // both.
            if (TextUtils.isEmpty(item.getTag())) {
                hotTagView.setVisibility(View.GONE);
                hotTagIcon.setVisibility(View.GONE);
            } else {
                hotTagView.setVisibility(View.VISIBLE);
                hotTagIcon.setVisibility(View.VISIBLE);
                hotTagView.setText(item.getTag());
            }
        }

        /**
         * Each call sets every styled view, so a recycled card never keeps the look of the other
         * state.
         */
        public final void applyStyle(boolean selected) {
            int selectedTextColor = ContextCompat.getColor(rootView.getContext(), R.color.pay_item_title_week_color);
            int bgRes, onceCoinsColor, discountBtnBgRes;
            int innerBgRes;
            if (selected) {
                bgRes = R.drawable.bg_membership_product_weekly;
                innerBgRes = R.drawable.bg_membership_product_inner;
                onceCoinsColor = ContextCompat.getColor(rootView.getContext(), R.color.pay_membership_week_once);
                discountBtnBgRes = R.drawable.shape_member_discount_bg;
            } else {
                bgRes = R.drawable.bg_membership_product_month;
                discountBtnBgRes = R.drawable.shape_member_discount_month_bg;
                onceCoinsColor = ContextCompat.getColor(rootView.getContext(), R.color.pay_membership_month_once);
                innerBgRes = R.drawable.bg_membership_product_inner_month;
            }
            rootView.setBackgroundResource(bgRes);
            totalTextView.setTextColor(onceCoinsColor);
            totalCoinView.setTextColor(onceCoinsColor);
            coinsTagView.setTextColor(onceCoinsColor);
            onceCoinsLayout.setBackgroundResource(innerBgRes);
            atOnceView.setTextColor(onceCoinsColor);
            sevenDayCoinsLayout.setBackgroundResource(innerBgRes);
            every7DayView.setTextColor(onceCoinsColor);
            memberLogoView.setBackgroundResource(innerBgRes);
            discountLayout.setBackgroundResource(discountBtnBgRes);
            // Replaces the paint's existing flags with strike-through and anti-aliasing, so the
            // original price always shows crossed out.
            discountAmountView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|
                    Paint.ANTI_ALIAS_FLAG);
        }
    }
}
