package hec.vrt;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * With no base directory, both directions return the value unchanged. A null or empty path is also
 * returned unchanged on read.
 */
public class RelativePathAdapter extends XmlAdapter<String, String> {

    String baseFile;

    public RelativePathAdapter() {
    }

    public RelativePathAdapter(String basePath) {
        this.baseFile = basePath;
    }

    @Override
    public String unmarshal(String v) throws Exception {
        // Resolve the stored path against the base directory, if one is set
        if (baseFile != null) {
            if (v != null && !v.isEmpty()) {
                // An absolute path is kept as it is, since resolve returns it unchanged
                v = Paths.get(baseFile).resolve(v).toString();
                // Normalizing removes "." and ".." segments. For example, base /data with ../x.tif
                // gives /x.tif.
                v = Paths.get(v).normalize().toString();
            }
        }
        return v;
    }

    @Override
    public String marshal(String v) throws Exception {
        // Store the path relative to the base directory, if one is set
        String path = v;
        if (baseFile != null) {
            if (v != null) {
                Path basePath = Paths.get(baseFile);
                Path filePath = Paths.get(v);
                path = basePath.relativize(filePath).toString();
            }
        }
        return path;
    }

}
