/*
 * Loads the VRT file through VRTReader and prints its raster size, its spatial reference text and
 * its band count. For each band it then prints the no-data value, the UNITS metadata item and the
 * path of every source.
 */
import hec.vrt.ComplexSource;
import hec.vrt.VRTDataSet;
import hec.vrt.VRTRasterBand;
import hec.vrt.VRTReader;

import java.awt.Dimension;
import java.io.File;

/**
 * Reads the VRT named by the first argument and prints its size, SRS, bands and source files.
 */
public class ReadVrt {

    public static void main(String[] args) throws Exception {
        // The first argument must be present, or the args[0] lookup throws
        // ArrayIndexOutOfBoundsException before anything is read.
        VRTDataSet dataset = new VRTReader().read(new File(args[0]));
        Dimension size = dataset.getRasterDimension();
        System.out.println("Size: " + size.width + " x " + size.height);
        System.out.println("SRS: " + dataset.getCrsWKT());
        System.out.println("Bands: " + dataset.getNumberOfBands());
        // Bands are numbered from 1, so the loop runs from 1 up to and including getNumberOfBands.
        for (int n = 1; n <= dataset.getNumberOfBands(); n++) {
            VRTRasterBand band = dataset.getRasterBand(n);
            System.out.println("Band " + n + ": no data " + band.getNoDataValue()
                    + ", UNITS " + band.getMetaDataItem("UNITS"));
            for (ComplexSource source : band.getSources()) {
                System.out.println("  source " + source.getSourceFilePath());
            }
        }
    }
}
