package beready.echelon;

/**
 * Data binding field ids.
 */
public class BR {
    /**
     * Field id 0 is the data binding id that stands for all properties.
     */
    public static final int _all = 0;
}
