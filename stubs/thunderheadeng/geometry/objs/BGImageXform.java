// Stands in for the outside library class thunderheadeng.geometry.objs.BGImageXform.
package thunderheadeng.geometry.objs;

/** Placeholder: the transform of a background image into the model; its members come with the model view. */
public class BGImageXform {
}
