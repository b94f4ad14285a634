package caldara.app.applist;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

import com.quaretec.vbsq.vo.AlbumVO_;
import com.quaretec.vbsq.vo.AudioVO_;
import com.quaretec.vbsq.vo.StarFolderVO_;

// Builds the ObjectBox store builder for the stored album, audio and star folder entities
public class MyObjectBox
{

    /**
     * Returns a store builder with the model and the album, audio and star folder entity info
     * registered on it, in that order.
     */
    public static BoxStoreBuilder builder()
    {
        // Only the entities registered here can be boxed.
        var builder = new BoxStoreBuilder(getModel());
        builder.entity(AlbumVO_.__INSTANCE);
        builder.entity(AudioVO_.__INSTANCE);
        builder.entity(StarFolderVO_.__INSTANCE);
        return builder;
    }

    // Encodes the entity, property and relation layout into the binary model
    private static byte[] getModel()
    {
        var b = new ModelBuilder();
        // lastEntityId repeats the star folder id and uid below and lastRelationId those of its
        // audios relation, so they must change together.
        b.lastEntityId(0x3, 4326358253477739453L);

        // Index id 0 with uid 0, since the model declares no index.
        b.lastIndexId(0x0, 0L);
        b.lastRelationId(0x1, 8001791663631054296L);

        // The id fields take flags 1 (ID) without NOT_NULL: ObjectBox 3.4.0 refuses NOT_NULL on an
        // ID property.
        var album = b.entity("AlbumVO");
        // The trailing lastPropertyId() repeats the id and uid of the last declared field, vip; adding a
        // field with a higher id means updating it.
        album.id(0x1, 2957950519631410640L).lastPropertyId(0xa, 6787633684252399814L);
        album.flags(1);
        // Property ids need not follow declaration order: id holds 0x9, and 0x1 is not used in
        // this entity.
        album.property("id", 6).id(0x9, 911437115513325096L).flags(1);
        album.property("album_id", 6).id(0x2, 7258157239305762659L).flags(4);
        album.property("vip", 5).id(0xa, 6787633684252399814L).flags(4);
        album.property("img_url", 9).id(0x3, 125394877383413826L);
        album.property("name", 9).id(0x4, 1337880050232187580L);
        album.property("play_count", 5).id(0x5, 7166333920303865337L).flags(4);
        album.property("star_count", 5).id(0x6, 8285253020839871156L).flags(4);
        album.property("author", 9).id(0x7, 2320313868959370745L);
        album.property("author_img_url", 9).id(0x8, 2241529537367929916L);
        album.entityDone();

        var audio = b.entity("AudioVO");
        // The lastPropertyId() pair matches sortIndex, the highest field id; album_name takes 0x8 because
        // id already holds 0x7.
        audio.id(0x2, 8796781546021827324L).lastPropertyId(0x9, 3356546049875629359L);
        audio.flags(1);
        // Here too 0x1 is not used, and the property ids run up to 0x9.
        audio.property("id", 6).id(0x7, 4779466290109459417L).flags(1);
        audio.property("audio_id", 6).id(0x2, 7174399154586305150L).flags(4);
        audio.property("url", 9).id(0x3, 1064524118180885072L);
        audio.property("name", 9).id(0x4, 4429802292528123341L);
        audio.property("decode_version", 5).id(0x5, 8181931135792948449L).flags(4);
        audio.property("album_id", 6).id(0x6, 1936552640385061921L).flags(4);
        audio.property("album_name", 9).id(0x8, 7991435666998713061L);
        audio.property("sortIndex", 5).id(0x9, 3356546049875629359L).flags(4);
        audio.entityDone();

        var star = b.entity("StarFolderVO");
        // All ids from 0x1 to 0x4 are used, and 0x4 is isSystemFolder, which matches
        // lastPropertyId.
        star.id(0x3, 4326358253477739453L).lastPropertyId(0x4, 2377613219680287078L);
        star.flags(1);
        star.property("id", 6).id(0x1, 1213348367368950648L).flags(1);
        star.property("name", 9).id(0x2, 8993758665795391288L);
        star.property("sortIndex", 5).id(0x3, 8712255652674328755L).flags(4);
        star.property("isSystemFolder", 1).id(0x4, 2377613219680287078L).flags(4);
        // The relation repeats its id and uid from lastRelationId above and names the audio
        // entity's id and uid as its target, so both must match those calls exactly.
        star.relation("audios", 1, 8001791663631054296L,
                2, 8796781546021827324L);
        star.entityDone();
        // Each entity must be closed with entityDone() before build() encodes the model.
        return b.build();
    }

}
