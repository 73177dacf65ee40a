/*
 * Trims an MP4 without decoding by copying samples from a MediaExtractor into a MediaMuxer, one
 * track at a time. The setters for the input path, output directory and output name must be called
 * before process, and the start and end times default to 0. process turns the second bounds into
 * microseconds, registers every input track with the muxer, then copies each track's samples from
 * the seek point up to the end bound. An end time that is not after the start copies to the end of
 * the file.
 */
package com.example.asus.detectionandalign.util;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Cuts the seconds startTime..endTime out of a recorded MP4 into outputDir/outputName, copying
 * the samples of every track without re-encoding.
 */
public class VideoPackager {

    private int startTime;
    private int endTime;
    private String inputPath;
    private String outputDir;
    private String outputName;

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    public void setOutputName(String outputName) {
        this.outputName = outputName;
    }

    /**
     * A file that cannot be read or written ends in an IllegalStateException.
     */
    public void process() {
        // Example: startTime 2 and endTime 5 give 2,000,000 and 5,000,000 microseconds, and the
        // long literal keeps the product from overflowing int.
        long startUs = startTime * 1000000L;
        long endUs = endTime * 1000000L;
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(inputPath);
            muxer = new MediaMuxer(new File(outputDir, outputName).getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] outTracks = new int[extractor.getTrackCount()];
            // The buffer starts at 1 MiB and grows to the largest max-input-size any track
            // declares, so a sample from any track that declares it fits.
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < outTracks.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                outTracks[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            // The muxer accepts tracks only before start, so the loop above adds them all first.
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            for (int i = 0; i < outTracks.length; i++) {
                extractor.selectTrack(i);
                // Seeking to the previous sync sample makes the copy begin on a key frame, so the
                // output can start slightly before startTime.
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                while (true) {
                    info.size = extractor.readSampleData(buffer, 0);
                    long time = extractor.getSampleTime();
                    // A negative size means end of stream. When endTime is not after startTime,
                    // only end of stream stops the copy.
                    if (info.size < 0 || (endUs > startUs && time > endUs)) {
                        break;
                    }
                    info.offset = 0;
                    // Times are shifted so the cut starts near zero, and samples from before
                    // startUs, which the sync seek pulls in, are clamped to 0.
                    info.presentationTimeUs = Math.max(0, time - startUs);
                    info.flags = extractor.getSampleFlags();
                    muxer.writeSampleData(outTracks[i], buffer, info);
                    extractor.advance();
                }
                // Unselecting keeps this track's samples out of the next track's reads.
                extractor.unselectTrack(i);
            }
            muxer.stop();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            // Both objects are released even when an exception escapes. Only IOException is
            // wrapped, and runtime errors pass through unchanged.
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }
}
