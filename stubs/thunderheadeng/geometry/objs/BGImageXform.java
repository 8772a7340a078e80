// Stands in for the outside library class thunderheadeng.geometry.objs.BGImageXform.
package thunderheadeng.geometry.objs;

/** Where a background image lies in the model. */
public class BGImageXform {
}
