/*
 * Writes a PyroMod model out as FDS input. Its objects are gathered in a fixed order, filtered to
 * the FDS-enabled ones, and passed with a snapshot of their dependencies to abstract hooks that
 * subclasses implement to write a file or feed an IFDSRecordRenderer. Both renderFile and
 * renderObjects follow the same path: the gathered list or a caller's own list, then
 * collectDependedOns, then the abstract method. Static helpers write side files (a GE1 file, a
 * key-value ini file, texture images, byte copies) and trim strings into CHID and title form. The
 * only state is the model passed to the constructor.
 */
package eltabex.io.fds;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

import eltabex.PyroMod;
import eltabex.domain.IPyroObject;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.dependencies.DepSnapshot;
import eltabex.domain.reaction.Reaction;
import eltabex.domain.texture.Texture;
import eltabex.domain.texture.TextureDB;
import eltabex.domain.texture.TextureInfo;
import eltabex.io.GE1File;
import thunderheadeng.util.FilteredCollection;
import eltabex.util.Util;

public abstract class FDSRenderer {

  /**
   * Set once by the constructor; every collection and the GE1 helper read from this model.
   */
  private final PyroMod d_model;

  /**
   * Fixes the order objects reach subclasses: sim params, obstructions, grids, leaks, sorted zones
   * and species, the active reaction, devices, outputs and HVAC. The evacuation lists come last
   * and are added only when evacuation is enabled.
   */
  private Collection<IPyroObject> collectPyroObjects() {
    
    Collection<IPyroObject> objs = new ArrayList<IPyroObject>();
    objs.add(d_model.getSimParams());
    objs.addAll(d_model.getObstructions().flatten());
    objs.addAll(d_model.getGridManager().flatten());
    objs.addAll(d_model.getZoneLeakMgr().flatten());
    objs.addAll(Util.sort(d_model.getZoneMgr()));
    objs.addAll(Util.sort(d_model.getExSpecList()));
    // A model with no active reaction contributes no reaction entry, so null is never added to the
    // list.
    Reaction activeReaction = d_model.getReactions().getActiveReaction();
    if (activeReaction != null) {
      objs.add(activeReaction);
    }
    objs.addAll(d_model.getDevices().flatten());
    objs.add(d_model.getBoundaryOutput());
    objs.add(d_model.getPlot3d());
    objs.addAll(d_model.getIsofList().flatten());
    objs.addAll(d_model.getProfList().flatten());
    objs.addAll(d_model.getSlcfList().flatten());
    objs.addAll(d_model.getMsrStatMgr().flatten());
    objs.addAll(d_model.getHvacList().flatten());
    if (d_model.getFdsEvacEnabled()) {
      objs.addAll(d_model.getPersList().flatten());
      objs.addAll(d_model.getExitList().flatten());
      objs.addAll(d_model.getEvacList().flatten());
      objs.addAll(d_model.getEntrList().flatten());
      objs.addAll(d_model.getEvhoList().flatten());
      objs.addAll(d_model.getDoorList().flatten());
      objs.addAll(d_model.getCorrList().flatten());
      objs.addAll(d_model.getEvssList().flatten());
    }
    
    // Callers see only what FDSEnabledFilter accepts, so disabled objects never reach the
    // renderers.
    FilteredCollection<IPyroObject> fdsEnabledObjs = new FilteredCollection<IPyroObject>(objs, IPyroObject.class, new FDSEnabledFilter());
    
    return fdsEnabledObjs;
  }

  protected abstract void renderFileForVersion(
          File dir,
          FDSRenderProps props,
          Collection<? extends IPyroObject> pyroObjs,
          DepSnapshot dpMappings)
          throws IOException;

  public abstract void renderObjects(
          IFDSRecordRenderer recRndr,
          Collection<? extends IPyroObject> pyroObjs,
          DepSnapshot dpMappings);

  //////////////////////////////////////////////////////////////////////

  protected FDSRenderer(PyroMod model) {
    d_model = model;
  }

  protected PyroMod getModel() {
    return d_model;
  }

  public void renderFile(
          File dir,
          FDSRenderProps props)
          throws IOException {
    // The default path renders every FDS-enabled object of the model.
    renderFile(dir, props, collectPyroObjects());
  }

  /**
   * @param dir the output location passed on to renderFileForVersion
   * @param props
   * @throws IOException
   */
  public void renderFile(
          File dir,
          FDSRenderProps props,
          Collection<? extends IPyroObject> pyroObjs)
          throws IOException {
    
    // The snapshot is built from exactly pyroObjs, so a caller-supplied subset gets the
    // dependencies of that subset only.
    renderFileForVersion(dir, props, pyroObjs, collectDependedOns(pyroObjs));
  }

  //////////////////////////////////////////////////////////////////////

  public void renderAllObjects(IFDSRecordRenderer recRndr) {

    // Only FDS-enabled objects are collected
    renderObjects(recRndr, collectPyroObjects());
  }
  
  // Renders only the given objects, together with their dependencies.
  public void renderObjects(IFDSRecordRenderer recRndr, Collection<? extends IPyroObject> pyroObjs) {

    renderObjects(recRndr, pyroObjs, collectDependedOns(pyroObjs));
  }
  
  /**
   * Gather a snapshot representing model dependencies for the
   * considered object list.
   * @param pyroObjs considered object list
   * @return snapshot of the dependencies, without mappings to the
   *         considered objects themselves
   */
  private static DepSnapshot collectDependedOns(Collection<? extends IPyroObject> pyroObjs) {
    
    DepSnapshot dpm = new DepSnapshot();
    // Each object adds its own dependencies. The removal that follows leaves only depended-on
    // objects that are not already in the list.
    for (IPyroObject pyroObj : pyroObjs) {
      dpm.takeSnapshot(pyroObj);
    }
    // Drop mappings to objects that are themselves in the list
    dpm.removeMappings(pyroObjs);

    return dpm;
  }

  protected static boolean writeGE1(
          File dir,
          String fn,
          PyroMod model)
          throws IOException {
    
    File file = new File(dir, fn);
    // GE1File takes a path string
    String strFile = file.getAbsolutePath();
    // The success flag from GE1File.writeFile is returned unchanged.
    return GE1File.writeFile(strFile, model);
  }

  protected static void writeSmokeViewIni(
          File dir,
          String svfn,
          boolean blockLocationEnabled)
          throws IOException {
    
    // FileWriter replaces any existing file of that name. The close at the end also flushes the
    // buffer; without it, buffered lines could stay unwritten.
    PrintWriter pw =
            new PrintWriter(
            new BufferedWriter(
            new FileWriter(
            new File(
            dir, svfn))));

    if (blockLocationEnabled) {
      writeSVINIPref(pw, "BLOCKLOCATION", 5);
    }
    writeSVINIPref(pw, "SHOWNORMALWHENSMOOTH", 1);
    writeSVINIPref(pw, "SHOWALLTEXTURES", 1);

    pw.close();
  }

  /**
   * Each preference takes two lines, the key and then the value's toString, for example
   * BLOCKLOCATION then 5.
   */
  private static void writeSVINIPref(PrintWriter pw, String sprefKey, Object prefVal) {
    pw.println(sprefKey);
    pw.println(prefVal.toString());
  }

  protected static void copyTextures(
          TextureDB texdb,
          File dir,
          Collection<? extends IPyroObject> pyroObjs) {

    // The TreeSet keeps one entry when several surfaces share a texture, and it writes textures in
    // sorted ID order.
    Set<String> texIDs = new TreeSet<String>();

    // Collect set of texIDs with an association to the model
    for (IPyroObject pyo : pyroObjs) {
      if (pyo instanceof Surface) {
        TextureInfo texInf = ((Surface) pyo).getTextureInfo();
        if (texInf != null) {

          texIDs.add(texInf.getTexID());
        }
      }
    }

    for (String texID : texIDs) {

      assert texdb.names().contains(texID);

      // The ID from the database's default info names both the texture to fetch and the output
      // file in dir. A null info skips that texture.
      TextureInfo texInf = texdb.getDefaultInfo(texID);

      if (texInf != null) {

        String texName = texInf.getTexID(); // the name that will be written to fds
        Texture tex = texdb.getTexture(texName);

        File fTexFile = new File(dir, texName);

        // createNewFile returns false for an existing file and the image is still saved over it.
        // An IOException prints a trace and skips only this texture.
        try {
          fTexFile.createNewFile();
        } catch (IOException ex) {
          ex.printStackTrace();
          continue;
        }

        tex.getImage().save(fTexFile.getAbsolutePath());
      }
    }
  }
  
  protected static void copyFile(File srcFile, File dstFile) throws IOException {
    try (FileChannel in = (new FileInputStream(srcFile)).getChannel();
         FileChannel out = (new FileOutputStream(dstFile)).getChannel()) {
      // transferTo starts at position 0 and copies the whole source size. The try-with-resources
      // closes both channels even when the copy throws.
      in.transferTo(0, in.size(), out);
    }
  }
  
  /**
   * For example, with maxLen 8, " /runs/my model.v2.fds " is trimmed, reduced to its name "my
   * model.v2.fds", stripped of the last extension to "my model.v2", turned into "my_model_v2", and
   * cut to "my_model". Null input gives null.
   */
  public static String getProperCHID(String fn, int maxLen) {

    if (fn == null) {
      return null;
    }

    fn = fn.trim();

    File sourceFile = new File(fn);

    fn = sourceFile.getName();
    int idot = fn.lastIndexOf('.');
    if (idot >= 0) {
      fn = fn.substring(0, idot);
    }
    fn = fn.replace('.', '_');
    fn = fn.replace(' ', '_');

    if (fn.length() > maxLen) {
      fn = fn.substring(0, maxLen);
    }

    return fn;
  }
  
  /**
   * Only leading and trailing whitespace is removed. For example, "  Fire test  " with maxLen 4
   * becomes "Fire". Null input gives null.
   */
  public static String getProperTitle(String origTitle, int maxLen) {

    if (origTitle == null) {
      return null;
    }

    origTitle = origTitle.trim();

    if (origTitle.length() > maxLen) {
      origTitle = origTitle.substring(0, maxLen);
    }

    return origTitle;
  }
}
