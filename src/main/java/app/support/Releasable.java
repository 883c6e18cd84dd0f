package app.support;

/**
 * Contract for holders whose assigned value must be handed back through release once it is no
 * longer needed.
 */
public interface Releasable
{
    /**
     * This function assigns an object which needs to be released once finished using it.
     *
     * @param value The value to be set.
     */
    void setValue(Object value);

    /**
     * This function is responsible of releasing the assigned value.
     */
    void release();
}
