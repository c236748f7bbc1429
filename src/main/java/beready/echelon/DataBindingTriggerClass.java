package beready.echelon;

/**
 * An empty class used by the data binding build.
 */
public class DataBindingTriggerClass {
}
