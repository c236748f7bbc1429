package beready.echelon.utils

/**
 * One row of the category spinner: the category name and its colour (as "#RRGGBB"); null text is
 * the "no category" row.
 */
class TextColorContainer(val text: String?, val color: String?)
