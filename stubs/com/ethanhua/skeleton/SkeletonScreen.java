// Stand-in for the skeleton shimmer library com.ethanhua.skeleton (no registry serves it).
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void hide();
}
