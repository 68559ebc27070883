package app.device.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.teltavik.manga.R;

import app.config.ApiUrls;

/**
 * 图片加载工具类
 * 封装了各种场景下的图片加载方法，统一管理图片加载逻辑
 */
public class ImageLoader {

    /**
     * A null url throws NullPointerException at startsWith.
     */
    public static void loadBackground(Context context,View view,String url,int radius) {
        String fullUrl = url.startsWith("http://") || url.startsWith("https://") ? url : ApiUrls.apiUrl + url;
        ImageLoadUtil.loadBanner(context, fullUrl, bitmap -> {
            view.setBackground(new BitmapDrawable(bitmap));
        },radius);
    }


    /**
     * 加载头像图片
     * @param context 上下文
     * @param imageView 目标ImageView
     * @param url 图片URL
     */
    public static void loadAvatar(Context context, ImageView imageView, String url) {
        // Unlike the other loaders here, url is used without the ApiUrls.apiUrl prefix. The same
        // drawable is passed to both placeholder and error.
        Glide.with(context).asBitmap().load(url)
                .placeholder(R.drawable.ic_default_avatar)
                .error(R.drawable.ic_default_avatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }
    
    /**
     * 加载普通图片（带占位图）
     * @param context 上下文
     * @param imageView 目标ImageView
     * @param imageUrl 图片URL
     * @param placeholderResId 占位图资源
     */
    public static void loadImageWithPlaceholder(Context context, ImageView imageView, String imageUrl, int placeholderResId) {
        // 检查URL是否为完整URL，如果不是则拼接前缀
        String fullUrl = imageUrl.startsWith("http://") || imageUrl.startsWith("https://") 
                ? imageUrl 
                : ApiUrls.apiUrl + imageUrl;
        
        Glide.with(context)
             .load(fullUrl)
             .placeholder(placeholderResId)
             .error(placeholderResId)
             .into(imageView);
    }
    
    /**
     * 加载封面图片
     * @param context 上下文
     * @param imageView 目标ImageView
     * @param url 图片URL
     */
    public static void loadCover(Context context, ImageView imageView, String url) {

        // 检查URL是否为完整URL，如果不是则拼接前缀
        String fullUrl = url.startsWith("http://") || url.startsWith("https://")
                ? url 
                : ApiUrls.apiUrl + url;

        // These options match loadCoverWithCorners except that MultiTransformation wraps only CenterCrop, with no RoundedCorners and
        // no radius.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new MultiTransformation<>(new CenterCrop()))
                .placeholder(R.drawable.cover_default)
                .error(R.drawable.cover_default);

        Glide.with(context)
                .load(fullUrl)
                .apply(options)
                .into(imageView);
    }
    
    /**
     * 加载首页广告图片
     * @param context 上下文
     * @param imageView 目标ImageView
     * @param url 图片URL
     */
    public static void loadHomeAd(Context context, ImageView imageView, String url) {
        // 检查URL是否为完整URL，如果不是则拼接前缀
        String fullUrl = url.startsWith("http://") || url.startsWith("https://") 
                ? url 
                : ApiUrls.apiUrl + url;
        
        Glide.with(context)
             .load(fullUrl)
             .placeholder(R.drawable.ic_home_ad_default)  // 添加占位图
             .error(R.drawable.ic_home_ad_default)  // 添加错误占位图
             .into(imageView);
    }
    
    /**
     * 加载普通图片，不带任何变换和默认图，使用磁盘缓存
     * @param context 上下文
     * @param imageView 目标ImageView
     * @param url 图片URL
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        // 检查URL是否为完整URL，如果不是则拼接前缀
        String fullUrl = url.startsWith("http://") || url.startsWith("https://")
                ? url 
                : ApiUrls.apiUrl + url;
        
        // Only diskCacheStrategy(DiskCacheStrategy.ALL) is applied. Neither placeholder nor error is called, so no drawable resource is
        // involved.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        
        Glide.with(context)
             .load(fullUrl)
             .apply(options)
             .into(imageView);
    }

    /**
     * 加载封面图片（带圆角）
     * @param context 上下文
     * @param imageView 目标ImageView
     * @param url 图片URL
     * @param radius 圆角半径，先经 DensityUtils 换算
     */
    public static void loadCoverWithTransform(Context context, ImageView imageView, String url, int radius) {

        // 检查URL是否为完整URL，如果不是则拼接前缀
        String fullUrl = url.startsWith("http://") || url.startsWith("https://")
                ? url
                : ApiUrls.apiUrl + url;

        // Only this method sends radius through DensityUtils.dp2px before RoundedCorners. loadCoverWithCorners
        // and loadCoverWithCornerRadius pass it unchanged, so the same int gives different
        // corners.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new MultiTransformation<>(new CenterCrop(),new RoundedCorners(DensityUtils.dp2px(context,radius))))
                .placeholder(R.drawable.cover_default)
                .error(R.drawable.cover_default);

        Glide.with(context)
                .load(fullUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载封面图片（带圆角）
     * @param context 上下文
     * @param imageView 目标ImageView
     * @param url 图片URL
     * @param radius 圆角半径
     */
    public static void loadCoverWithCorners(Context context, ImageView imageView, String url, int radius) {

        // 检查URL是否为完整URL，如果不是则拼接前缀
        String fullUrl = url.startsWith("http://") || url.startsWith("https://")
                ? url
                : ApiUrls.apiUrl + url;

        // These options are identical to those in loadCoverWithCornerRadius. A change to one does
        // not reach the other.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new MultiTransformation<>(new CenterCrop(),new RoundedCorners(radius)))
                .placeholder(R.drawable.cover_default)
                .error(R.drawable.cover_default);

        Glide.with(context)
                .load(fullUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载封面图片（带圆角）
     * @param context 上下文
     * @param imageView 目标ImageView
     * @param url 图片URL
     * @param radius 圆角半径
     */
    public static void loadCoverWithCornerRadius(Context context, ImageView imageView, String url, int radius) {

        // 检查URL是否为完整URL，如果不是则拼接前缀
        String fullUrl = url.startsWith("http://") || url.startsWith("https://")
                ? url
                : ApiUrls.apiUrl + url;

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new MultiTransformation<>(new CenterCrop(),new RoundedCorners(radius)))
                .placeholder(R.drawable.cover_default)
                .error(R.drawable.cover_default);

        Glide.with(context)
                .load(fullUrl)
                .apply(options)
                .into(imageView);
    }
}
