import com.cyrolio.de.weltderwunder.library.operation.FolioArchive;
import com.cyrolio.de.weltderwunder.library.operation.FolioDownload;
import com.cyrolio.de.weltderwunder.library.operation.FolioUpdate;
import com.cyrolio.de.weltderwunder.library.operation.SectionDownload;
import com.cyrolio.de.weltderwunder.library.operation.SectionUpdate;
import com.cyrolio.de.weltderwunder.library.preview.FolioPreviewRecord;
import com.cyrolio.de.weltderwunder.model.Article;
import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.model.OtherFolioPart;
import com.cyrolio.de.weltderwunder.model.Section;
import com.cyrolio.de.weltderwunder.model.Subscription;
import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

/*
 * ViewerDatabaseConfigUtil writes the ORMLite mappings to a configuration file
 */
public class ViewerDatabaseConfigUtil extends OrmLiteConfigUtil {
  // To regenerate config file, add or remove model classes from this list and then run the main method
  private static final Class<?>[] CLASSES = {
      FolioPreviewRecord.class,
      Folio.class,
      Article.class,
      Section.class,
      OtherFolioPart.class,
      SectionDownload.class,
      FolioDownload.class,
      FolioUpdate.class,
      FolioArchive.class,
      SectionUpdate.class,
      Subscription.class
  };

  /**
   * Regenerates the ORMLite config file from CLASSES; run it by hand after any change to the list
   * or to a listed class's persisted fields, or the config goes stale.
   */
  public static void main(String[] args) throws Exception {
    // The file name must match the config file the ORMLite helper loads at runtime, or the
    // generated mappings are never read.
    writeConfigFile("ormlite_config.txt", CLASSES);
  }
}
