// Stand-in for skin-support's skin.support.widget.SkinCompatSupportable (the library is not served).
// A view that can re-apply its skinned attributes; nothing calls it here since skins never change.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
