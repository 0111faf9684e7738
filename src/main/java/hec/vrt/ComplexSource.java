/*
 * Describes one source raster that feeds a band: which file and band to read, which source
 * rectangle maps onto which destination rectangle, and the nodata value. JAXB fills the fields
 * from XML. The file path passes through RelativePathAdapter, and both rectangles pass through
 * RectAdapter, which converts between four XML attributes and a Rectangle2D.
 */
package hec.vrt;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.adapters.XmlAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public class ComplexSource {

    /**
     * When the unmarshaller has a RelativePathAdapter with a base directory set, a stored path
     * such as ../tiles/a.tif under base /data/vrt becomes /data/tiles/a.tif.
     */
    @XmlJavaTypeAdapter(RelativePathAdapter.class)    
    @XmlElement(name = "SourceFilename")
    String mSourceFilePath;
    
    @XmlElement(name = "SourceBand")
    int mSourceBand = 1;
    
    @XmlJavaTypeAdapter(ComplexSource.RectAdapter.class)
    @XmlElement(name = "SrcRect")
    Rectangle2D mSrcRect = new Rectangle();

    @XmlJavaTypeAdapter(ComplexSource.RectAdapter.class)
    @XmlElement(name = "DstRect")
    Rectangle2D mDstRect = new Rectangle();
    
    Rectangle r = new Rectangle();

    @XmlElement(name = "NODATA")
    double mNOData = -9999;
    
    
    public String getSourceFilePath(){
        return this.mSourceFilePath;
    }

    public static final class RectAdapter extends XmlAdapter<Rect, Rectangle2D> {

        @Override
        public Rectangle2D unmarshal(Rect v) throws Exception {
            // Builds a Rectangle2D.Double, so fractional offsets and sizes are kept.
            return new Rectangle2D.Double(v.xOff, v.yOff, v.xSize, v.ySize);
        }

        @Override
        public Rect marshal(Rectangle2D v) throws Exception {
            Rect r = new Rect();
            r.xOff = v.getX();
            r.yOff = v.getY();
            r.xSize = v.getWidth();
            r.ySize = v.getHeight();
            return r;
        }
    }

    public static final class Rect {

        @XmlAttribute(name = "xOff")
        double xOff;
        @XmlAttribute(name = "yOff")
        double yOff;
        @XmlAttribute(name = "xSize")
        double xSize;
        @XmlAttribute(name = "ySize")
        double ySize;
    }
}
