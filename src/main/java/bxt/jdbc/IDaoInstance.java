package bxt.jdbc;

/**
 * Supplies the namespace used as the first key when looking up mapped queries.
 */
public interface IDaoInstance {
    /**
     * Get Name Space
     */
    String getNameSpace();
}
