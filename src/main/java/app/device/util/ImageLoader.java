package app.device.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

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
        // drawable is passed to both V and i.
        e.e.a.c_2.u(context).c().D0(url)
                .V(R.drawable.ic_default_avatar)
                .i(R.drawable.ic_default_avatar)
                .a(e.e.a.q.g_2.n0(new e.e.a.m.m.d.k_2()))
                .z0(imageView);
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
        
        e.e.a.c_2.u(context)
             .r(fullUrl)
             .V(placeholderResId)
             .i(placeholderResId)
             .z0(imageView);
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

        // These options match loadCoverWithCorners except that d_2 wraps only i_2, with no w and
        // no radius.
        e.e.a.q.g_2 options = new e.e.a.q.g_2()
                .g(e.e.a.m.k.h_2.a)
                .h0(new e.e.a.m.d_2<>(new e.e.a.m.m.d.i_2()))
                .V(R.drawable.cover_default)
                .i(R.drawable.cover_default);

        e.e.a.c_2.u(context)
                .r(fullUrl)
                .a(options)
                .z0(imageView);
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
        
        e.e.a.c_2.u(context)
             .r(fullUrl)
             .V(R.drawable.ic_home_ad_default)  // 添加占位图
             .i(R.drawable.ic_home_ad_default)  // 添加错误占位图
             .z0(imageView);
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
        
        // Only g(h_2.a) is applied. Neither V nor i is called, so no drawable resource is
        // involved.
        e.e.a.q.g_2 options = new e.e.a.q.g_2()
                .g(e.e.a.m.k.h_2.a);
        
        e.e.a.c_2.u(context)
             .r(fullUrl)
             .a(options)
             .z0(imageView);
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

        // Only this method sends radius through DensityUtils.dp2px before w. loadCoverWithCorners
        // and loadCoverWithCornerRadius pass it unchanged, so the same int gives different
        // corners.
        e.e.a.q.g_2 options = new e.e.a.q.g_2()
                .g(e.e.a.m.k.h_2.a)
                .h0(new e.e.a.m.d_2<>(new e.e.a.m.m.d.i_2(),new e.e.a.m.m.d.w(DensityUtils.dp2px(context,radius))))
                .V(R.drawable.cover_default)
                .i(R.drawable.cover_default);

        e.e.a.c_2.u(context)
                .r(fullUrl)
                .a(options)
                .z0(imageView);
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
        e.e.a.q.g_2 options = new e.e.a.q.g_2()
                .g(e.e.a.m.k.h_2.a)
                .h0(new e.e.a.m.d_2<>(new e.e.a.m.m.d.i_2(),new e.e.a.m.m.d.w(radius)))
                .V(R.drawable.cover_default)
                .i(R.drawable.cover_default);

        e.e.a.c_2.u(context)
                .r(fullUrl)
                .a(options)
                .z0(imageView);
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

        e.e.a.q.g_2 options = new e.e.a.q.g_2()
                .g(e.e.a.m.k.h_2.a)
                .h0(new e.e.a.m.d_2<>(new e.e.a.m.m.d.i_2(),new e.e.a.m.m.d.w(radius)))
                .V(R.drawable.cover_default)
                .i(R.drawable.cover_default);

        e.e.a.c_2.u(context)
                .r(fullUrl)
                .a(options)
                .z0(imageView);
    }
}
