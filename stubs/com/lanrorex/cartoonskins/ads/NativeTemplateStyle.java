// Stand-in for the native ad template's style (no ad network here): it carries no settings.
package com.lanrorex.cartoonskins.ads;

public class NativeTemplateStyle {

    public static class Builder {

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
