package load;

/** The transcoder of a DecodeStep, which turns the decoded result on. */
public final class Transcoder {

    public Transcoder() {
    }
}
