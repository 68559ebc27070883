package app.base.mvp;

public interface LifecycleView extends c.r.d_2 {

    void initView();

    void initData();

    void showContent();

    void loadData();
}
