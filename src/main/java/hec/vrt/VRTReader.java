/*
 * Turns a VRT XML document into a VRTDataSet through JAXB. It reads from a StAX stream and
 * resolves source file paths against a base directory when one is given.
 */
package hec.vrt;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Unmarshaller;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class VRTReader {

    public VRTDataSet read(File inputFile) throws IOException {
        try (InputStream inputStream = new FileInputStream(inputFile)) {
            // The file's parent directory is the base. For a bare name with no parent it is null,
            // so source paths stay as written.
            return read(inputStream, inputFile.getParentFile());
        }
    }

    /**
     * Leaves the stream open; the caller owns it.
     */
    public VRTDataSet read(InputStream inputStream, File basePath) throws IOException {
        try {
            JAXBContext context = JAXBContext.newInstance(VRTDataSet.class);
            Unmarshaller unmarshaller = context.createUnmarshaller();
            
            if (basePath != null) {
                RelativePathAdapter pathAdapter = new RelativePathAdapter(basePath.getAbsolutePath());
                // Registers this instance for the RelativePathAdapter class, so JAXB uses it
                // instead of a default instance with no base.
                unmarshaller.setAdapter(pathAdapter);
            }
            
            // Parse without DTDs or external entities
            XMLInputFactory inputFactory = XMLInputFactory.newInstance();
            inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            XMLStreamReader xmlReader = inputFactory.createXMLStreamReader(inputStream);
            
            return (VRTDataSet) unmarshaller.unmarshal(xmlReader);
        } catch (JAXBException | XMLStreamException ex) {
            // Parse and binding failures reach the caller as an IOException with the original
            // exception as its cause.
            throw new IOException(ex.getMessage(), ex);
        }

    }

}
