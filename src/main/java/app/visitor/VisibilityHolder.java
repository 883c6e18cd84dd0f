package app.visitor;

public interface VisibilityHolder {
    /**
     * A visibility flag with a setter and a bean-style getter.
     */
    void setVisible(boolean visible);

    boolean isVisible();
}
