package caldara.app.applist;

import com.quaretec.vbsq.vo.AlbumVO_;
import com.quaretec.vbsq.vo.AudioVO_;
import com.quaretec.vbsq.vo.StarFolderVO_;

// Builds the schema registry for the stored album, audio and star folder entities
public class MediaSchemas
{

    /**
     * Returns a registry with the descriptor and the album, audio and star folder entity info
     * registered on it, in that order.
     */
    public static SchemaRegistry createRegistry()
    {
        var reg = new SchemaRegistry(buildDescriptor());
        reg.register(AlbumVO_.__INSTANCE);
        reg.register(AudioVO_.__INSTANCE);
        reg.register(StarFolderVO_.__INSTANCE);
        return reg;
    }

    // Encodes the entity, field and relation layout into the binary descriptor
    private static byte[] buildDescriptor()
    {
        var b = new SchemaBuilder();
        // The section and main ids repeat the star folder and album ids below, so they must change
        // together.
        b.setSection(0x3, 4326358253477739453L);

        b.setOption(0x0, 0L);
        b.setMain(0x1, 8001791663631054296L);

        var album = b.message("AlbumVO");
        // The trailing extra() repeats the id and uid of the last declared field, vip; adding a
        // field with a higher id means updating it.
        album.option(0x1, 2957950519631410640L).extra(0xa, 6787633684252399814L);
        album.label(1);
        album.field("id", 6).option(0x9, 911437115513325096L).label(5);
        album.field("album_id", 6).option(0x2, 7258157239305762659L).label(4);
        album.field("vip", 5).option(0xa, 6787633684252399814L).label(4);
        album.field("img_url", 9).option(0x3, 125394877383413826L);
        album.field("name", 9).option(0x4, 1337880050232187580L);
        album.field("play_count", 5).option(0x5, 7166333920303865337L).label(4);
        album.field("star_count", 5).option(0x6, 8285253020839871156L).label(4);
        album.field("author", 9).option(0x7, 2320313868959370745L);
        album.field("author_img_url", 9).option(0x8, 2241529537367929916L);
        album.done();

        var audio = b.message("AudioVO");
        // The extra() pair matches sortIndex, the highest field id; album_name takes 0x8 because
        // id already holds 0x7.
        audio.option(0x2, 8796781546021827324L).extra(0x9, 3356546049875629359L);
        audio.label(1);
        audio.field("id", 6).option(0x7, 4779466290109459417L).label(5);
        audio.field("audio_id", 6).option(0x2, 7174399154586305150L).label(4);
        audio.field("url", 9).option(0x3, 1064524118180885072L);
        audio.field("name", 9).option(0x4, 4429802292528123341L);
        audio.field("decode_version", 5).option(0x5, 8181931135792948449L).label(4);
        audio.field("album_id", 6).option(0x6, 1936552640385061921L).label(4);
        audio.field("album_name", 9).option(0x8, 7991435666998713061L);
        audio.field("sortIndex", 5).option(0x9, 3356546049875629359L).label(4);
        audio.done();

        var star = b.message("StarFolderVO");
        star.option(0x3, 4326358253477739453L).extra(0x4, 2377613219680287078L);
        star.label(1);
        star.field("id", 6).option(0x1, 1213348367368950648L).label(5);
        star.field("name", 9).option(0x2, 8993758665795391288L);
        star.field("sortIndex", 5).option(0x3, 8712255652674328755L).label(4);
        star.field("isSystemFolder", 1).option(0x4, 2377613219680287078L).label(4);
        // The relation names the album and audio entity ids and uids as declared above, so both
        // must match those calls exactly.
        star.relation("audios", 1, 8001791663631054296L,
                2, 8796781546021827324L);
        star.done();
        // Each message must be closed with done() before build() encodes the descriptor.
        return b.build();
    }

}
