/* Stand-in for jlatexmath-android's TeXFormula (see AjLatexMath): holds the formula's source. */
package org.scilab.forge.jlatexmath.core;

public class TeXFormula {

    private final String source;

    public TeXFormula(String source) {
        this.source = source == null ? "" : source;
    }

    public static TeXFormula getPartialTeXFormula(String source) {
        return new TeXFormula(source);
    }

    public class TeXIconBuilder {

        private float size;
        private float width;
        private float interLineSpacing;

        /**
         * Style, unit, alignment and the max-width flag are ignored here; the library uses them to
         * lay out the formula.
         */
        public TeXIconBuilder setStyle(int style) {
            return this;
        }

        public TeXIconBuilder setSize(float size) {
            this.size = size;
            return this;
        }

        public TeXIconBuilder setWidth(int unit, float width, int alignment) {
            this.width = width;
            return this;
        }

        public TeXIconBuilder setIsMaxWidth(boolean isMaxWidth) {
            return this;
        }

        public TeXIconBuilder setInterLineSpacing(int unit, float spacing) {
            this.interLineSpacing = spacing;
            return this;
        }

        public TeXIcon build() {
            return new TeXIcon(source, size, interLineSpacing);
        }
    }
}
