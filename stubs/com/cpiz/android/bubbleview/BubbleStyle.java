/*
 * Stand-in for the BubbleView library (com.cpiz.android:bubbleview, not served): the bubble's
 * arrow settings that the app's bubble views take. Only the members the app calls.
 */
package com.cpiz.android.bubbleview;

public interface BubbleStyle {
    enum ArrowDirection {None, Left, Up, Right, Down}

    /** Where the arrow sits along its edge; SelfBegin counts the delta from the bubble's start. */
    enum ArrowPosPolicy {SelfCenter, SelfBegin, SelfEnd}

    void setArrowDirection(ArrowDirection direction);

    void setArrowHeight(float height);

    void setArrowWidth(float width);

    void setArrowPosPolicy(ArrowPosPolicy policy);

    void setArrowPosDelta(float delta);

    void setCornerRadius(float radius);

    void setFillColor(int color);
}
