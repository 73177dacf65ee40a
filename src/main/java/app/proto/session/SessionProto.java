/*
 * Defines protocol buffer message types for a session exchange: an error-code-and-message reply, a
 * reply carrying that reply plus a key as raw bytes, and a larger reply with identity, challenge,
 * scenario, platform, device and time fields, along with two enums used by the last one. The outer
 * class's static initializer builds one shared file descriptor and, from it, a descriptor and
 * field accessor table for each of twelve message positions; the nested classes only read these.
 * Inbound bytes go through a static parseFrom overload to the class's PARSER, whose k() runs a
 * private constructor that reads wire tags into fields and has-bits. Outbound data goes the other
 * way: newBuilder or toBuilder, setters or merges, then e() (no checks) or b() (rejects a result
 * whose isInitialized() is false), and finally writeTo, which writes only fields whose has-bit is
 * set.
 */
package app.proto.session;

import com.google.protobuf.a0_2;
import com.google.protobuf.b0_2;
import com.google.protobuf.e0_2;
import com.google.protobuf.g0_2;
import com.google.protobuf.h0_2;
import com.google.protobuf.i_2;
import com.google.protobuf.k0_2;
import com.google.protobuf.m_2;
import com.google.protobuf.o0;
import com.google.protobuf.o_2;
import com.google.protobuf.r_2;
import com.google.protobuf.s_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.Objects;

/**
 * Container for the static descriptor state shared by every nested message and enum; nothing here
 * is written after the static initializer finishes, and the nested classes reach it only through
 * the package-private descriptor and table fields.
 */
public final class SessionProto {
    private static i_2.h_2 fileDescriptor;
    private static final i_2.b_2 emptyRequestDescriptor;
    /**
     * Each table here is built from a descriptor and a field-name array; the message and builder
     * classes later pass their own Class objects to e() on it every time an accessor table is
     * requested.
     */
    private static o_2.l_2 emptyRequestFieldTable;
    private static final i_2.b_2 baseResponseDescriptor;
    private static o_2.l_2 baseResponseFieldTable;
    private static final i_2.b_2 emptyMessageDescriptor;
    private static o_2.l_2 emptyMessageFieldTable;
    private static final i_2.b_2 initRequestDescriptor;
    private static o_2.l_2 initRequestFieldTable;
    private static final i_2.b_2 aesKeyResponseDescriptor;
    private static o_2.l_2 aesKeyResponseFieldTable;
    private static final i_2.b_2 challengeRequestDescriptor;
    private static o_2.l_2 challengeRequestFieldTable;
    private static final i_2.b_2 initResponseDescriptor;
    private static o_2.l_2 initResponseFieldTable;
    private static final i_2.b_2 dataRequestDescriptor;
    private static o_2.l_2 dataRequestFieldTable;
    private static final i_2.b_2 dataResponseDescriptor;
    private static o_2.l_2 dataResponseFieldTable;
    private static final i_2.b_2 pushDataDescriptor;
    private static o_2.l_2 pushDataFieldTable;
    private static final i_2.b_2 switchViewPushDescriptor;
    private static o_2.l_2 switchViewPushFieldTable;
    private static final i_2.b_2 switchBackgroundPushDescriptor;
    private static o_2.l_2 switchBackgroundPushFieldTable;

    public static i_2.h_2 getFileDescriptor() {
        return fileDescriptor;
    }

    // Builds the file descriptor, then the descriptor and field accessor table of every message in it.
    static {
        String[] descriptorData = new String[]{"", "", "", "", "", "", ""};
        // The callback object is the one place fileDescriptor gets a value: it stores the
        // descriptor passed to it and returns null.
        i_2.h_2.a_2 descriptorAssigner = new i_2.h_2.a_2() {
            public com.google.protobuf.l_2 a(i_2.h_2 descriptor) {
                fileDescriptor = descriptor;
                return null;
            }
        };
        i_2.h_2.s(descriptorData, new i_2.h_2[0], descriptorAssigner);
        // Message descriptors are picked by position in the o() list, 0 through 11 in order, so
        // each descriptor field depends on the message order of the file descriptor rather than on
        // any name.
        emptyRequestDescriptor = (i_2.b_2)getFileDescriptor().o().get(0);
        String[] emptyRequestFieldNames = new String[0];
        emptyRequestFieldTable = new o_2.l_2(emptyRequestDescriptor, emptyRequestFieldNames);
        baseResponseDescriptor = (i_2.b_2)getFileDescriptor().o().get(1);
        // The two names are listed in the same order as BaseResponse's field numbers 1 and 2 and
        // its has-bits 1 and 2.
        String[] baseResponseFieldNames = new String[]{"ErrCode", "ErrMsg"};
        baseResponseFieldTable = new o_2.l_2(baseResponseDescriptor, baseResponseFieldNames);
        emptyMessageDescriptor = (i_2.b_2)getFileDescriptor().o().get(2);
        String[] emptyMessageFieldNames = new String[0];
        emptyMessageFieldTable = new o_2.l_2(emptyMessageDescriptor, emptyMessageFieldNames);
        initRequestDescriptor = (i_2.b_2)getFileDescriptor().o().get(3);
        String[] initRequestFieldNames = new String[]{"BaseRequest", "Md5DeviceTypeAndDeviceId", "ProtoVersion", "AuthProto", "AuthMethod", "AesSign", "MacAddress", "TimeZone", "Language", "DeviceName"};
        initRequestFieldTable = new o_2.l_2(initRequestDescriptor, initRequestFieldNames);
        aesKeyResponseDescriptor = (i_2.b_2)getFileDescriptor().o().get(4);
        String[] aesKeyResponseFieldNames = new String[]{"BaseResponse", "AesSessionKey"};
        aesKeyResponseFieldTable = new o_2.l_2(aesKeyResponseDescriptor, aesKeyResponseFieldNames);
        challengeRequestDescriptor = (i_2.b_2)getFileDescriptor().o().get(5);
        String[] challengeRequestFieldNames = new String[]{"BaseRequest", "RespFieldFilter", "Challenge"};
        challengeRequestFieldTable = new o_2.l_2(challengeRequestDescriptor, challengeRequestFieldNames);
        initResponseDescriptor = (i_2.b_2)getFileDescriptor().o().get(6);
        String[] initResponseFieldNames = new String[]{"BaseResponse", "UserIdHigh", "", "ChalleangeAnswer", "InitScence", "AutoSyncMaxDurationSecond", "UserNickName", "PlatformType", "Model", "", "Time", "TimeZone", "TimeString"};
        initResponseFieldTable = new o_2.l_2(initResponseDescriptor, initResponseFieldNames);
        dataRequestDescriptor = (i_2.b_2)getFileDescriptor().o().get(7);
        String[] dataRequestFieldNames = new String[]{"BaseRequest", "Data", "Type"};
        dataRequestFieldTable = new o_2.l_2(dataRequestDescriptor, dataRequestFieldNames);
        dataResponseDescriptor = (i_2.b_2)getFileDescriptor().o().get(8);
        String[] dataResponseFieldNames = new String[]{"BaseResponse", "Data"};
        dataResponseFieldTable = new o_2.l_2(dataResponseDescriptor, dataResponseFieldNames);
        pushDataDescriptor = (i_2.b_2)getFileDescriptor().o().get(9);
        String[] pushDataFieldNames = new String[]{"BasePush", "Data", "Type"};
        pushDataFieldTable = new o_2.l_2(pushDataDescriptor, pushDataFieldNames);
        switchViewPushDescriptor = (i_2.b_2)getFileDescriptor().o().get(10);
        String[] switchViewPushFieldNames = new String[]{"BasePush", "SwitchViewOp", "ViewId"};
        switchViewPushFieldTable = new o_2.l_2(switchViewPushDescriptor, switchViewPushFieldNames);
        switchBackgroundPushDescriptor = (i_2.b_2)getFileDescriptor().o().get(11);
        String[] switchBackgroundPushFieldNames = new String[]{"BasePush", "SwitchBackgroundOp"};
        switchBackgroundPushFieldTable = new o_2.l_2(switchBackgroundPushDescriptor, switchBackgroundPushFieldNames);
    }

    /**
     * Marker interface with no members, implemented by BaseResponse and its builder; the outer
     * builders use it as the third type argument of their nested field builder, and
     * getBaseResponseOrBuilder returns it.
     */
    public interface BaseResponseOrBuilder extends e0_2 {
    }

    /**
     * Message with an integer error code as field 1 and a text message as field 2; isInitialized
     * requires only the code, so a message with just a text part fails b() in the builder.
     */
    public static final class BaseResponse extends o_2 implements BaseResponseOrBuilder {
        private static final long serialVersionUID = 0L;
        /**
         * Presence bits: value 1 marks ErrCode as set and value 2 marks ErrMsg as set; the parsing
         * constructor and the builder's e() are the only writers.
         */
        private int bitField0_;
        public static final int ERRCODE_FIELD_NUMBER = 1;
        private int errCode_;
        public static final int ERRMSG_FIELD_NUMBER = 2;
        /**
         * Holds either a String or an e_2 byte string; getErrMsg and getErrMsgBytes each replace
         * it with the form they return, so the stored form can switch between calls without the
         * text changing.
         */
        private Object errMsg_;
        private final o0 unknownFields;
        /**
         * Tri-state cache for isInitialized: -1 means not yet computed, 0 means false and 1 means
         * true; both constructors start it at -1.
         */
        private byte memoizedIsInitialized;
        /**
         * Cache for getSerializedSize, with -1 meaning not yet computed.
         */
        private int memoizedSerializedSize;
        /**
         * Every static parseFrom and parseDelimitedFrom overload, the builder's j() and
         * AesKeyResponse's and InitResponse's parsing of their field 1 go through this object,
         * whose k() simply runs the parsing constructor below.
         */
        public static g0_2<BaseResponse> PARSER = new com.google.protobuf.c_2<BaseResponse>() {
            public BaseResponse k(com.google.protobuf.f_2 input, m_2 extensionRegistry) throws s_2 {
                return new BaseResponse(input, extensionRegistry);
            }
        };
        private static final BaseResponse defaultInstance = new BaseResponse(true);

        /**
         * Calls initFields first so any field absent from the input keeps its default, then reads
         * tags in a loop until a tag of 0 arrives or parseUnknownField returns false.
         */
        private BaseResponse(com.google.protobuf.f_2 input, m_2 extensionRegistry) throws s_2 {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.initFields();
            o0.b_2 unknownFieldsBuilder = o0.p();
            boolean done = false;

            try {
                while(!done) {
                    int tag = input.M();
                    // Each case value follows the protobuf wire rule tag = (field number << 3) |
                    // wire type, so the cases pair up with ERRCODE_FIELD_NUMBER and
                    // ERRMSG_FIELD_NUMBER.
                    switch(tag) {
                    case 0:
                        done = true;
                        break;
                    // 8 is (1 << 3) | 0, field 1 as a varint; if field 1 appears twice, the later
                    // value overwrites the earlier one while the has-bit simply stays set.
                    case 8:
                        this.bitField0_ |= 1;
                        this.errCode_ = input.u();
                        break;
                    // 18 is (2 << 3) | 2, field 2 as length-delimited bytes; the bytes are stored
                    // without decoding, and conversion to a String is left to getErrMsg.
                    case 18:
                        com.google.protobuf.e_2 byteString = input.n();
                        this.bitField0_ |= 2;
                        this.errMsg_ = byteString;
                        break;
                    default:
                        // Any other tag, for example 24 for an unexpected field 3, is handed to
                        // parseUnknownField with the builder for unknown fields, so the data is
                        // kept and later written back by writeTo; a false return ends the loop.
                        if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }
                    }
                }
            } catch (s_2 e) {
                // The partly filled message is attached to the exception so a caller such as the
                // builder's j() can still merge whatever was read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Any other I/O failure is rethrown as s_2 carrying only the original message
                // text, with the same partial message attached.
                throw new s_2(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so unknownFields is assigned even on the partial
                // message carried by an exception.
                this.unknownFields = unknownFieldsBuilder.b_5();
                this.makeExtensionsImmutable();
            }

        }

        /**
         * Takes only unknown fields from the builder; field values and has-bits are copied in
         * afterwards by the builder's e(), which is the sole caller.
         */
        private BaseResponse(o_2.e_2<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * The boolean argument is ignored; the constructor exists to build defaultInstance without
         * touching the fields, leaving errCode_ at 0 and errMsg_ at null until the static block
         * fills them.
         */
        private BaseResponse(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = o0.l();
        }

        /**
         * One shared instance for the whole class; mergeBaseResponse returns early when handed
         * exactly this object, so merging it into a builder changes nothing, not even unknown
         * fields.
         */
        public static BaseResponse getDefaultInstance() {
            return defaultInstance;
        }

        public BaseResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final o0 getUnknownFields() {
            return this.unknownFields;
        }

        public static final i_2.b_2 getDescriptor() {
            return SessionProto.baseResponseDescriptor;
        }

        /**
         * Passes this class and its builder class to the shared table from the outer class on
         * every call.
         */
        protected o_2.l_2 internalGetFieldAccessorTable() {
            return SessionProto.baseResponseFieldTable.e(BaseResponse.class, BaseResponse.BaseResponseBuilder.class);
        }

        public g0_2<BaseResponse> getParserForType() {
            return PARSER;
        }

        public boolean hasErrCode() {
            return (this.bitField0_ & 1) == 1;
        }

        public int getErrCode() {
            return this.errCode_;
        }

        public boolean hasErrMsg() {
            return (this.bitField0_ & 2) == 2;
        }

        /**
         * On a freshly parsed message the field holds bytes: p() converts them, and the String
         * replaces the bytes only when i() returns true on that byte string; otherwise each call
         * converts again and the bytes stay stored.
         */
        public String getErrMsg() {
            Object ref = this.errMsg_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                com.google.protobuf.e_2 byteString = (com.google.protobuf.e_2)ref;
                String s = byteString.p();
                if (byteString.i()) {
                    this.errMsg_ = s;
                }

                return s;
            }
        }

        /**
         * Reverse of getErrMsg: a stored String is converted with e_2.f and the result replaces
         * it, so writeTo and getSerializedSize, which call this, leave the field in byte form
         * afterwards.
         */
        public com.google.protobuf.e_2 getErrMsgBytes() {
            Object ref = this.errMsg_;
            if (ref instanceof String) {
                com.google.protobuf.e_2 b = com.google.protobuf.e_2.f((String)ref);
                this.errMsg_ = b;
                return b;
            } else {
                return (com.google.protobuf.e_2)ref;
            }
        }

        /**
         * Sets the default values used when a field is absent: code 0 and an empty message;
         * has-bits are left untouched, so defaults never count as set.
         */
        private void initFields() {
            this.errCode_ = 0;
            this.errMsg_ = "";
        }

        /**
         * Only ErrCode is required. Example: a message parsed from input holding only field 2
         * finds bit 1 clear, stores 0 and returns false, and every later call returns false from
         * the cache without checking again.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else if (!this.hasErrCode()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Writes set fields in ascending field-number order, then unknown fields;
         * getSerializedSize is called first so the memoized size is filled before any bytes are
         * written, and its return value is discarded.
         */
        public void writeTo(com.google.protobuf.g_2 output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.n0(1, this.errCode_);
            }

            if ((this.bitField0_ & 2) == 2) {
                output.a0(2, this.getErrMsgBytes());
            }

            this.getUnknownFields().writeTo(output);
        }

        /**
         * Adds the encoded size of each field whose has-bit is set plus the unknown fields' size,
         * then stores the total; later calls return the stored value without recomputing.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += com.google.protobuf.g_2.r(1, this.errCode_);
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += com.google.protobuf.g_2.e(2, this.getErrMsgBytes());
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Delegates Java serialization replacement to the superclass.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Each parseFrom and parseDelimitedFrom overload only picks the PARSER method matching its
         * input kind; the variants taking an m_2 pass it through unchanged.
         */
        public static BaseResponse parseFrom(com.google.protobuf.e_2 data) throws s_2 {
            return PARSER.c(data);
        }

        public static BaseResponse parseFrom(com.google.protobuf.e_2 data, m_2 extensionRegistry) throws s_2 {
            return PARSER.b(data, extensionRegistry);
        }

        public static BaseResponse parseFrom(byte[] data) throws s_2 {
            return PARSER.a(data);
        }

        public static BaseResponse parseFrom(byte[] data, m_2 extensionRegistry) throws s_2 {
            return PARSER.g(data, extensionRegistry);
        }

        public static BaseResponse parseFrom(InputStream input) throws IOException {
            return PARSER.e(input);
        }

        public static BaseResponse parseFrom(InputStream input, m_2 extensionRegistry) throws IOException {
            return PARSER.h(input, extensionRegistry);
        }

        /**
         * The delimited variants go through PARSER.f and PARSER.i, separate from the plain stream
         * variants PARSER.e and PARSER.h.
         */
        public static BaseResponse parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.f(input);
        }

        public static BaseResponse parseDelimitedFrom(InputStream input, m_2 extensionRegistry) throws IOException {
            return PARSER.i(input, extensionRegistry);
        }

        public static BaseResponse parseFrom(com.google.protobuf.f_2 input) throws IOException {
            return PARSER.d(input);
        }

        public static BaseResponse parseFrom(com.google.protobuf.f_2 input, m_2 extensionRegistry) throws IOException {
            return PARSER.j(input, extensionRegistry);
        }

        public static BaseResponseBuilder newBuilder() {
            return BaseResponseBuilder.create();
        }

        public BaseResponseBuilder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies a message into a fresh builder by merging; only fields whose has-bit is set in
         * the prototype get their has-bit set in the builder.
         */
        public static BaseResponseBuilder newBuilder(BaseResponse prototype) {
            return newBuilder().mergeBaseResponse(prototype);
        }

        public BaseResponseBuilder toBuilder() {
            return newBuilder(this);
        }

        protected BaseResponseBuilder newBuilderForType(o_2.f_2 parent) {
            return new BaseResponseBuilder(parent);
        }

        /**
         * These three methods return the typed results of newBuilderForType,
         * getDefaultInstanceForType and toBuilder under the supertypes b0_2.a_2 and b0_2.
         */
        public b0_2.a_2 newBuilderForType_2() {
            return this.newBuilderForType();
        }

        public b0_2 getDefaultInstanceForType_2() {
            return this.getDefaultInstanceForType();
        }

        public b0_2.a_2 toBuilder_2() {
            return this.toBuilder();
        }

        static {
            defaultInstance.initFields();
        }

        /**
         * Mutable counterpart of BaseResponse; bitField0 uses the same bit values as the message's
         * bitField0_, which lets e() copy presence bit by bit.
         */
        public static final class BaseResponseBuilder extends o_2.e_2 implements BaseResponseOrBuilder {
            private int bitField0;
            private int errCode;
            private Object errMsg;

            private static BaseResponseBuilder create() {
                return new BaseResponseBuilder();
            }

            /**
             * errMsg starts as an empty string rather than null so a copy made by e() before any
             * merge still holds a String.
             */
            private BaseResponseBuilder() {
                this.errMsg = "";
                this.maybeForceBuilderInitialization();
            }

            /**
             * Used by newBuilderForType(parent); apart from passing the parent to the superclass
             * it sets up the same defaults as the other constructor.
             */
            private BaseResponseBuilder(o_2.f_2 parent) {
                super(parent);
                this.errMsg = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                // This message has no message fields, so there is no field builder to create.
                if (o_2.alwaysUseFieldBuilders) {
                }

            }

            protected o_2.l_2 E() {
                return SessionProto.baseResponseFieldTable.e(BaseResponse.class, BaseResponseBuilder.class);
            }

            public com.google.protobuf.b_2.a_2 l(com.google.protobuf.f_2 input, m_2 extensionRegistry) throws IOException {
                return this.j(input, extensionRegistry);
            }

            /**
             * Snapshots the current state with e(), which does not check required fields, and
             * merges it into a new builder, so cloning works even when ErrCode is unset.
             */
            public BaseResponseBuilder clone() {
                return create().mergeBaseResponse(this.e());
            }

            public i_2.b_2 getDescriptorForType() {
                return SessionProto.baseResponseDescriptor;
            }

            public BaseResponse getDefaultInstanceForType() {
                return BaseResponse.getDefaultInstance();
            }

            /**
             * Same as e() plus the required-field check. Example: a builder that has only had its
             * message merged in has bit 1 clear, so isInitialized is false and this method throws
             * the exception returned by a_2.a_3.x instead of returning.
             */
            public BaseResponse b() {
                BaseResponse result = this.e();
                if (!result.isInitialized()) {
                    throw com.google.protobuf.a_2.a_3.x(result);
                } else {
                    return result;
                }
            }

            /**
             * Copies every value whether or not its bit is set, and sets a result bit only where
             * the builder's matching bit is set, so an unset code travels as 0 with presence
             * clear.
             */
            public BaseResponse e() {
                BaseResponse result = new BaseResponse(this);
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.errCode_ = this.errCode;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.errMsg_ = this.errMsg;
                result.bitField0_ = to_bitField0_;
                this.I();
                return result;
            }

            /**
             * A message of the same type takes the typed merge below; any other message is passed
             * to the superclass merge.
             */
            public BaseResponseBuilder k(a0_2 other) {
                if (other instanceof BaseResponse) {
                    return this.mergeBaseResponse((BaseResponse)other);
                } else {
                    super.k(other);
                    return this;
                }
            }

            /**
             * Only fields set in other overwrite this builder's values; fields unset in other keep
             * their current values, and other's unknown fields are merged in via w().
             */
            public BaseResponseBuilder mergeBaseResponse(BaseResponse other) {
                if (other == BaseResponse.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasErrCode()) {
                        this.setErrCode(other.getErrCode());
                    }

                    if (other.hasErrMsg()) {
                        // Copies the raw stored form, String or bytes, so merging does no text
                        // conversion.
                        this.bitField0 |= 2;
                        this.errMsg = other.errMsg_;
                        this.J();
                    }

                    this.w(other.getUnknownFields());
                    return this;
                }
            }

            /**
             * Parses a whole message and merges it rather than replacing the builder's state, so
             * values for fields absent from the input stay as they were. On a parse error the
             * finally block merges the partial message taken from the exception before the error
             * propagates.
             */
            public BaseResponseBuilder j(com.google.protobuf.f_2 input, m_2 extensionRegistry) throws IOException {
                BaseResponse parsedMessage = null;

                BaseResponse tmp;
                try {
                    tmp = BaseResponse.PARSER.k(input, extensionRegistry);
                } catch (s_2 e) {
                    parsedMessage = (BaseResponse)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeBaseResponse(parsedMessage);
                    }

                }

                if (tmp != null) {
                    this.mergeBaseResponse(tmp);
                }

                return this;
            }

            /**
             * Sets the value and its presence bit together; any int is accepted, 0 included, and
             * it still counts as set.
             */
            public BaseResponseBuilder setErrCode(int value) {
                this.bitField0 |= 1;
                this.errCode = value;
                this.J();
                return this;
            }

            /**
             * e_4 and b_5 return the results of e() and b() under the supertype b0_2.
             */
            public b0_2 e_4() {
                return this.e();
            }

            public b0_2 b_5() {
                return this.b();
            }
        }
    }

    /**
     * Each constant carries its position in the enum descriptor's value list and its wire number;
     * for every constant here the wire number is the position plus one, for example EPT_wp has
     * position 2 and number 3.
     */
    public static enum PlatformType implements h0_2 {
        EPT_ios(0, 1),
        EPT_andriod(1, 2),
        EPT_wp(2, 3),
        EPT_s60v3(3, 4),
        EPT_s60v5(4, 5),
        EPT_s40(5, 6),
        EPT_bb(6, 7);

        public static final int EPT_ios_VALUE = 1;
        public static final int EPT_andriod_VALUE = 2;
        public static final int EPT_wp_VALUE = 3;
        public static final int EPT_s60v3_VALUE = 4;
        public static final int EPT_s60v5_VALUE = 5;
        public static final int EPT_s40_VALUE = 6;
        public static final int EPT_bb_VALUE = 7;
        private static r_2.b_2<PlatformType> valueMap = new r_2.b_2<PlatformType>() {
        };
        /**
         * Filled from values() in the static block, so position i holds the constant declared
         * i-th, matching the first constructor argument of each constant.
         */
        private static final PlatformType[] allValues;
        private final int index;
        private final int value;

        public final int getNumber() {
            return this.value;
        }

        /**
         * Maps a wire number back to a constant and returns null for anything outside 1 to 7, such
         * as 0 or 8; InitResponse's parser relies on that null to keep unrecognised numbers as
         * unknown fields.
         */
        public static PlatformType valueOf(int value) {
            switch(value) {
            case 1:
                return EPT_ios;
            case 2:
                return EPT_andriod;
            case 3:
                return EPT_wp;
            case 4:
                return EPT_s60v3;
            case 5:
                return EPT_s60v5;
            case 6:
                return EPT_s40;
            case 7:
                return EPT_bb;
            default:
                return null;
            }
        }

        public static r_2.b_2<PlatformType> internalGetValueMap() {
            return valueMap;
        }

        /**
         * Looks up this constant's value descriptor by its position in the enum descriptor's m()
         * list.
         */
        public final i_2.f_2 getValueDescriptor() {
            return (i_2.f_2)getDescriptor().m().get(this.index);
        }

        public final i_2.e_2 getDescriptorForType() {
            return getDescriptor();
        }

        /**
         * Takes the entry at position 5 of the file descriptor's n() list; the result depends on
         * the order of the enum list in the file descriptor.
         */
        public static final i_2.e_2 getDescriptor() {
            return (i_2.e_2)SessionProto.getFileDescriptor().n().get(5);
        }

        /**
         * Rejects a value descriptor whose l() is not this enum's descriptor with
         * IllegalArgumentException; otherwise its k() is used as the index into allValues.
         */
        public static PlatformType valueOf(i_2.f_2 desc) {
            if (desc.l() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else {
                return allValues[desc.k()];
            }
        }

        private PlatformType(int index, int value) {
            this.index = index;
            this.value = value;
        }

        static {
            allValues = values();
        }
    }

    /**
     * Message whose field 1 is a nested BaseResponse and whose field 2 is raw bytes; isInitialized
     * requires both and also requires the nested BaseResponse to have its error code.
     */
    public static final class AesKeyResponse extends o_2 implements e0_2 {
        private static final long serialVersionUID = 0L;
        private int bitField0_;
        public static final int BASERESPONSE_FIELD_NUMBER = 1;
        private BaseResponse baseResponse_;
        public static final int AESSESSIONKEY_FIELD_NUMBER = 2;
        /**
         * Stored as an e_2 byte string only, with no lazy String form, unlike the text fields
         * elsewhere.
         */
        private com.google.protobuf.e_2 aesSessionKey_;
        private final o0 unknownFields;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        public static g0_2<AesKeyResponse> PARSER = new com.google.protobuf.c_2<AesKeyResponse>() {
            public AesKeyResponse k(com.google.protobuf.f_2 input, m_2 extensionRegistry) throws s_2 {
                return new AesKeyResponse(input, extensionRegistry);
            }
        };
        private static final AesKeyResponse defaultInstance = new AesKeyResponse(true);

        /**
         * Same loop shape as BaseResponse's parsing constructor: defaults first, then tags until 0
         * or until parseUnknownField returns false.
         */
        private AesKeyResponse(com.google.protobuf.f_2 input, m_2 extensionRegistry) throws s_2 {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.initFields();
            o0.b_2 unknownFieldsBuilder = o0.p();
            boolean done = false;

            try {
                while(!done) {
                    int tag = input.M();
                    switch(tag) {
                    case 0:
                        done = true;
                        break;
                    // 10 is (1 << 3) | 2, field 1 as a nested message. When field 1 was already
                    // read, the earlier value becomes a builder and the new one is merged into it,
                    // so repeats combine field by field: a first copy with ErrCode 5 and a second
                    // with only ErrMsg yield both.
                    case 10:
                        BaseResponse.BaseResponseBuilder subBuilder = null;
                        if ((this.bitField0_ & 1) == 1) {
                            subBuilder = this.baseResponse_.toBuilder();
                        }

                        this.baseResponse_ = input.w(BaseResponse.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeBaseResponse(this.baseResponse_);
                            this.baseResponse_ = subBuilder.e();
                        }

                        this.bitField0_ |= 1;
                        break;
                    // 18 is (2 << 3) | 2; a repeated field 2 replaces the earlier bytes instead of
                    // combining with them.
                    case 18:
                        this.bitField0_ |= 2;
                        this.aesSessionKey_ = input.n();
                        break;
                    default:
                        if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }
                    }
                }
            } catch (s_2 e) {
                // Attaches the partly read message, including any nested BaseResponse already
                // read, so the builder's j() can merge it.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new s_2(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFieldsBuilder.b_5();
                this.makeExtensionsImmutable();
            }

        }

        private AesKeyResponse(o_2.e_2<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private AesKeyResponse(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = o0.l();
        }

        public static AesKeyResponse getDefaultInstance() {
            return defaultInstance;
        }

        public AesKeyResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final o0 getUnknownFields() {
            return this.unknownFields;
        }

        public static final i_2.b_2 getDescriptor() {
            return SessionProto.aesKeyResponseDescriptor;
        }

        protected o_2.l_2 internalGetFieldAccessorTable() {
            return SessionProto.aesKeyResponseFieldTable.e(AesKeyResponse.class, AesKeyResponse.AesKeyResponseBuilder.class);
        }

        public g0_2<AesKeyResponse> getParserForType() {
            return PARSER;
        }

        public boolean hasBaseResponse() {
            return (this.bitField0_ & 1) == 1;
        }

        public BaseResponse getBaseResponse() {
            return this.baseResponse_;
        }

        public BaseResponseOrBuilder getBaseResponseOrBuilder() {
            return this.baseResponse_;
        }

        public boolean hasAesSessionKey() {
            return (this.bitField0_ & 2) == 2;
        }

        public com.google.protobuf.e_2 getAesSessionKey() {
            return this.aesSessionKey_;
        }

        /**
         * Absent fields read as BaseResponse's shared default instance and as e_2.a; has-bits stay
         * clear.
         */
        private void initFields() {
            this.baseResponse_ = BaseResponse.getDefaultInstance();
            this.aesSessionKey_ = com.google.protobuf.e_2.a;
        }

        /**
         * Checks presence of both fields before the nested check. Example: a message whose field 1
         * is present but holds no error code passes the first two checks, then fails on the nested
         * isInitialized and caches 0.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else if (!this.hasBaseResponse()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasAesSessionKey()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.getBaseResponse().isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Writes field 1 as a nested message, then field 2 as bytes, then unknown fields, each
         * only when its bit is set; the size is computed and cached first.
         */
        public void writeTo(com.google.protobuf.g_2 output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.r0(1, this.baseResponse_);
            }

            if ((this.bitField0_ & 2) == 2) {
                output.a0(2, this.aesSessionKey_);
            }

            this.getUnknownFields().writeTo(output);
        }

        /**
         * The nested message's contribution comes from g_2.z, field 2's from g_2.e; the sum with
         * unknown fields is cached in memoizedSerializedSize.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += com.google.protobuf.g_2.z(1, this.baseResponse_);
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += com.google.protobuf.g_2.e(2, this.aesSessionKey_);
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static AesKeyResponse parseFrom(com.google.protobuf.e_2 data) throws s_2 {
            return PARSER.c(data);
        }

        public static AesKeyResponse parseFrom(com.google.protobuf.e_2 data, m_2 extensionRegistry) throws s_2 {
            return PARSER.b(data, extensionRegistry);
        }

        public static AesKeyResponse parseFrom(byte[] data) throws s_2 {
            return PARSER.a(data);
        }

        public static AesKeyResponse parseFrom(byte[] data, m_2 extensionRegistry) throws s_2 {
            return PARSER.g(data, extensionRegistry);
        }

        public static AesKeyResponse parseFrom(InputStream input) throws IOException {
            return PARSER.e(input);
        }

        public static AesKeyResponse parseFrom(InputStream input, m_2 extensionRegistry) throws IOException {
            return PARSER.h(input, extensionRegistry);
        }

        public static AesKeyResponse parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.f(input);
        }

        public static AesKeyResponse parseDelimitedFrom(InputStream input, m_2 extensionRegistry) throws IOException {
            return PARSER.i(input, extensionRegistry);
        }

        public static AesKeyResponse parseFrom(com.google.protobuf.f_2 input) throws IOException {
            return PARSER.d(input);
        }

        public static AesKeyResponse parseFrom(com.google.protobuf.f_2 input, m_2 extensionRegistry) throws IOException {
            return PARSER.j(input, extensionRegistry);
        }

        public static AesKeyResponseBuilder newBuilder() {
            return AesKeyResponseBuilder.create();
        }

        public AesKeyResponseBuilder newBuilderForType() {
            return newBuilder();
        }

        public static AesKeyResponseBuilder newBuilder(AesKeyResponse prototype) {
            return newBuilder().mergeAesKeyResponse(prototype);
        }

        public AesKeyResponseBuilder toBuilder() {
            return newBuilder(this);
        }

        protected AesKeyResponseBuilder newBuilderForType(o_2.f_2 parent) {
            return new AesKeyResponseBuilder(parent);
        }

        public b0_2.a_2 newBuilderForType_2() {
            return this.newBuilderForType();
        }

        public b0_2 getDefaultInstanceForType_2() {
            return this.getDefaultInstanceForType();
        }

        public b0_2.a_2 toBuilder_2() {
            return this.toBuilder();
        }

        static {
            defaultInstance.initFields();
        }

        /**
         * Keeps the nested BaseResponse in one of two holders: the plain baseResponse field or,
         * once created, the baseResponseBuilder field builder; after the switch baseResponse is
         * null and every access must go through the field builder.
         */
        public static final class AesKeyResponseBuilder extends o_2.e_2 implements e0_2 {
            private int bitField0;
            private BaseResponse baseResponse;
            /**
             * Stays null unless getBaseResponseFieldBuilder runs, which within this builder
             * happens only from maybeForceBuilderInitialization when o_2.alwaysUseFieldBuilders is
             * true.
             */
            private k0_2<BaseResponse, BaseResponse.BaseResponseBuilder, BaseResponseOrBuilder> baseResponseBuilder;
            private com.google.protobuf.e_2 aesSessionKey;

            private static AesKeyResponseBuilder create() {
                return new AesKeyResponseBuilder();
            }

            private AesKeyResponseBuilder() {
                this.baseResponse = BaseResponse.getDefaultInstance();
                this.aesSessionKey = com.google.protobuf.e_2.a;
                this.maybeForceBuilderInitialization();
            }

            private AesKeyResponseBuilder(o_2.f_2 parent) {
                super(parent);
                this.baseResponse = BaseResponse.getDefaultInstance();
                this.aesSessionKey = com.google.protobuf.e_2.a;
                this.maybeForceBuilderInitialization();
            }

            /**
             * When o_2.alwaysUseFieldBuilders is true, switches the nested field into its field
             * builder at construction time, so the choice of holder is fixed for the builder's
             * lifetime.
             */
            private void maybeForceBuilderInitialization() {
                if (o_2.alwaysUseFieldBuilders) {
                    this.getBaseResponseFieldBuilder();
                }

            }

            protected o_2.l_2 E() {
                return SessionProto.aesKeyResponseFieldTable.e(AesKeyResponse.class, AesKeyResponse.AesKeyResponseBuilder.class);
            }

            public com.google.protobuf.b_2.a_2 l(com.google.protobuf.f_2 input, m_2 extensionRegistry) throws IOException {
                return this.j(input, extensionRegistry);
            }

            public AesKeyResponseBuilder clone() {
                return create().mergeAesKeyResponse(this.e());
            }

            public i_2.b_2 getDescriptorForType() {
                return SessionProto.aesKeyResponseDescriptor;
            }

            public AesKeyResponse getDefaultInstanceForType() {
                return AesKeyResponse.getDefaultInstance();
            }

            /**
             * Throws through a_2.a_3.x when either field is missing or the nested BaseResponse
             * lacks its code; otherwise returns the same object e() built.
             */
            public AesKeyResponse b() {
                AesKeyResponse result = this.e();
                if (!result.isInitialized()) {
                    throw com.google.protobuf.a_2.a_3.x(result);
                } else {
                    return result;
                }
            }

            /**
             * Reads the nested message from whichever holder is active, calling b() on the field
             * builder when it exists; the key's byte string object is handed over as is.
             */
            public AesKeyResponse e() {
                AesKeyResponse result = new AesKeyResponse(this);
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                k0_2<BaseResponse, BaseResponse.BaseResponseBuilder, BaseResponseOrBuilder> baseResponseBuilder = this.baseResponseBuilder;
                if (baseResponseBuilder == null) {
                    result.baseResponse_ = this.baseResponse;
                } else {
                    result.baseResponse_ = baseResponseBuilder.b();
                }

                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.aesSessionKey_ = this.aesSessionKey;
                result.bitField0_ = to_bitField0_;
                this.I();
                return result;
            }

            public AesKeyResponseBuilder k(a0_2 other) {
                if (other instanceof AesKeyResponse) {
                    return this.mergeAesKeyResponse((AesKeyResponse)other);
                } else {
                    super.k(other);
                    return this;
                }
            }

            /**
             * Returns at once for the shared default instance; otherwise merges the nested message
             * field by field, replaces the key when other has one, and merges unknown fields.
             */
            public AesKeyResponseBuilder mergeAesKeyResponse(AesKeyResponse other) {
                if (other == AesKeyResponse.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasBaseResponse()) {
                        this.mergeBaseResponse(other.getBaseResponse());
                    }

                    if (other.hasAesSessionKey()) {
                        this.setAesSessionKey(other.getAesSessionKey());
                    }

                    this.w(other.getUnknownFields());
                    return this;
                }
            }

            /**
             * Parse-and-merge: success merges the parsed message; a parse error first merges the
             * partial message from the exception in the finally block, then rethrows.
             */
            public AesKeyResponseBuilder j(com.google.protobuf.f_2 input, m_2 extensionRegistry) throws IOException {
                AesKeyResponse parsedMessage = null;

                AesKeyResponse tmp;
                try {
                    tmp = AesKeyResponse.PARSER.k(input, extensionRegistry);
                } catch (s_2 e) {
                    parsedMessage = (AesKeyResponse)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeAesKeyResponse(parsedMessage);
                    }

                }

                if (tmp != null) {
                    this.mergeAesKeyResponse(tmp);
                }

                return this;
            }

            /**
             * Reads from the active holder, so callers see the same value before and after the
             * switch to a field builder.
             */
            public BaseResponse getBaseResponse() {
                k0_2<BaseResponse, BaseResponse.BaseResponseBuilder, BaseResponseOrBuilder> baseResponseBuilder = this.baseResponseBuilder;
                return baseResponseBuilder == null ? this.baseResponse : baseResponseBuilder.d();
            }

            /**
             * Calls b() on the given builder, so a BaseResponse builder without an error code
             * throws here and this builder's bit 1 stays unchanged; on success the nested value is
             * replaced, not merged.
             */
            public AesKeyResponseBuilder setBaseResponse(BaseResponse.BaseResponseBuilder builderForValue) {
                k0_2<BaseResponse, BaseResponse.BaseResponseBuilder, BaseResponseOrBuilder> baseResponseBuilder = this.baseResponseBuilder;
                if (baseResponseBuilder == null) {
                    this.baseResponse = builderForValue.b();
                    this.J();
                } else {
                    baseResponseBuilder.g(builderForValue.b());
                }

                this.bitField0 |= 1;
                return this;
            }

            /**
             * Three cases: with a field builder, the value goes to its e(); with a set,
             * non-default plain value, a new builder merges the two; otherwise the value is stored
             * as given. Example: current ErrCode 3 merged with a value holding only ErrMsg keeps
             * code 3 and gains the message.
             */
            public AesKeyResponseBuilder mergeBaseResponse(BaseResponse value) {
                k0_2<BaseResponse, BaseResponse.BaseResponseBuilder, BaseResponseOrBuilder> baseResponseBuilder = this.baseResponseBuilder;
                if (baseResponseBuilder == null) {
                    if ((this.bitField0 & 1) == 1 && this.baseResponse != BaseResponse.getDefaultInstance()) {
                        this.baseResponse = BaseResponse.newBuilder(this.baseResponse).mergeBaseResponse(value).e();
                    } else {
                        this.baseResponse = value;
                    }

                    this.J();
                } else {
                    baseResponseBuilder.e(value);
                }

                this.bitField0 |= 1;
                return this;
            }

            /**
             * Seeds the field builder with the current nested value, then clears baseResponse so
             * only one holder has a value; calling it again returns the same field builder.
             */
            private k0_2<BaseResponse, BaseResponse.BaseResponseBuilder, BaseResponseOrBuilder> getBaseResponseFieldBuilder() {
                if (this.baseResponseBuilder == null) {
                    this.baseResponseBuilder = new k0_2<>(this.getBaseResponse(), this.D(), this.F());
                    this.baseResponse = null;
                }

                return this.baseResponseBuilder;
            }

            /**
             * A null key throws from requireNonNull before the presence bit or the value changes.
             */
            public AesKeyResponseBuilder setAesSessionKey(com.google.protobuf.e_2 value) {
                Objects.requireNonNull(value);
                this.bitField0 |= 2;
                this.aesSessionKey = value;
                this.J();
                return this;
            }

            public b0_2 e_4() {
                return this.e();
            }

            public b0_2 b_5() {
                return this.b();
            }
        }
    }

    /**
     * Message with thirteen fields numbered 1 to 6 and 11 to 17: a nested BaseResponse, several
     * integers, two enums and four text fields; isInitialized requires fields 1, 2 and 3 and a
     * nested BaseResponse that has its code.
     */
    public static final class InitResponse extends o_2 implements e0_2 {
        private static final long serialVersionUID = 0L;
        /**
         * One presence bit per field in declaration order, from 1 for BaseResponse up to 4096 for
         * TimeString; for example os uses 512, the tenth bit, although its field number is 14.
         */
        private int bitField0_;
        public static final int BASERESPONSE_FIELD_NUMBER = 1;
        private BaseResponse baseResponse_;
        public static final int USERIDHIGH_FIELD_NUMBER = 2;
        private int userIdHigh_;
        public static final int USERIDLOW_FIELD_NUMBER = 3;
        private int userIdLow_;
        public static final int CHALLEANGEANSWER_FIELD_NUMBER = 4;
        private int challeangeAnswer_;
        public static final int INITSCENCE_FIELD_NUMBER = 5;
        /**
         * Only holds recognised scenario numbers; unrecognised ones from the wire go to unknown
         * fields and leave this at its default.
         */
        private SessionProto.InitScenario initScence_;
        public static final int AUTOSYNCMAXDURATIONSECOND_FIELD_NUMBER = 6;
        private int autoSyncMaxDurationSecond_;
        public static final int USERNICKNAME_FIELD_NUMBER = 11;
        private Object userNickName_;
        public static final int PLATFORMTYPE_FIELD_NUMBER = 12;
        private SessionProto.PlatformType platformType_;
        public static final int MODEL_FIELD_NUMBER = 13;
        private Object model_;
        public static final int OS_FIELD_NUMBER = 14;
        private Object os_;
        public static final int TIME_FIELD_NUMBER = 15;
        private int time_;
        public static final int TIMEZONE_FIELD_NUMBER = 16;
        private int timeZone_;
        public static final int TIMESTRING_FIELD_NUMBER = 17;
        private Object timeString_;
        private final o0 unknownFields;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        public static g0_2<InitResponse> PARSER = new com.google.protobuf.c_2<InitResponse>() {
            public InitResponse k(com.google.protobuf.f_2 input, m_2 extensionRegistry) throws s_2 {
                return new InitResponse(input, extensionRegistry);
            }
        };
        private static final InitResponse defaultInstance = new InitResponse(true);

        /**
         * Reads tags until 0 or until parseUnknownField returns false; absent fields keep the
         * values initFields set before the loop.
         */
        private InitResponse(com.google.protobuf.f_2 input, m_2 extensionRegistry) throws s_2 {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.initFields();
            o0.b_2 unknownFieldsBuilder = o0.p();
            boolean done = false;

            try {
                while(!done) {
                    int tag = input.M();
                    // Declared outside the switch so several cases can share them; the enum cases
                    // use their own block-scoped value variables.
                    BaseResponse.BaseResponseBuilder subBuilder;
                    int rawValue;
                    com.google.protobuf.e_2 byteString;
                    switch(tag) {
                    case 0:
                        done = true;
                        break;
                    // 10 is (1 << 3) | 2; a repeated field 1 is merged into the earlier nested
                    // value rather than replacing it, the same as in AesKeyResponse.
                    case 10:
                        subBuilder = null;
                        if ((this.bitField0_ & 1) == 1) {
                            subBuilder = this.baseResponse_.toBuilder();
                        }

                        this.baseResponse_ = input.w(BaseResponse.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeBaseResponse(this.baseResponse_);
                            this.baseResponse_ = subBuilder.e();
                        }

                        this.bitField0_ |= 1;
                        break;
                    // 16 is (2 << 3) | 0. Fields 2, 3, 4 and 6 are read with N(), written with L0
                    // and sized with L, while fields 15 and 16 use u(), n0 and r; each field must
                    // keep the same trio on all three paths or sizes and bytes disagree.
                    case 16:
                        this.bitField0_ |= 2;
                        this.userIdHigh_ = input.N();
                        break;
                    case 24:
                        this.bitField0_ |= 4;
                        this.userIdLow_ = input.N();
                        break;
                    case 32:
                        this.bitField0_ |= 8;
                        this.challeangeAnswer_ = input.N();
                        break;
                    // 40 is (5 << 3) | 0. Example: a raw number 3 is not a scenario, so valueOf
                    // returns null, the number is given to unknownFieldsBuilder.y with field
                    // number 5, bit 16 stays clear and initScence_ keeps EIS_deviceChat.
                    case 40: {
                        rawValue = input.p();
                        InitScenario value = SessionProto.InitScenario.valueOf(rawValue);
                        if (value == null) {
                            unknownFieldsBuilder.y(5, rawValue);
                        } else {
                            this.bitField0_ |= 16;
                            this.initScence_ = value;
                        }
                        break;
                    }
                    case 48:
                        this.bitField0_ |= 32;
                        this.autoSyncMaxDurationSecond_ = input.N();
                        break;
                    // 90 is (11 << 3) | 2; the nickname bytes are stored undecoded, as are fields
                    // 13, 14 and 17 below.
                    case 90:
                        byteString = input.n();
                        this.bitField0_ |= 64;
                        this.userNickName_ = byteString;
                        break;
                    // 96 is (12 << 3) | 0. Example: a raw 0 maps to no PlatformType, so it is kept
                    // as unknown field 12 and platformType_ stays EPT_ios with bit 128 clear.
                    case 96: {
                        rawValue = input.p();
                        PlatformType value = SessionProto.PlatformType.valueOf(rawValue);
                        if (value == null) {
                            unknownFieldsBuilder.y(12, rawValue);
                        } else {
                            this.bitField0_ |= 128;
                            this.platformType_ = value;
                        }
                        break;
                    }
                    case 106:
                        byteString = input.n();
                        this.bitField0_ |= 256;
                        this.model_ = byteString;
                        break;
                    case 114:
                        byteString = input.n();
                        this.bitField0_ |= 512;
                        this.os_ = byteString;
                        break;
                    // 120 is (15 << 3) | 0, and 128 below is (16 << 3) | 0.
                    case 120:
                        this.bitField0_ |= 1024;
                        this.time_ = input.u();
                        break;
                    case 128:
                        this.bitField0_ |= 2048;
                        this.timeZone_ = input.u();
                        break;
                    // 138 is (17 << 3) | 2, the length-delimited time text.
                    case 138:
                        byteString = input.n();
                        this.bitField0_ |= 4096;
                        this.timeString_ = byteString;
                        break;
                    default:
                        if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }
                    }
                }
            } catch (s_2 e) {
                // The partly read message goes with the exception, so the builder's j() can merge
                // fields read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new s_2(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFieldsBuilder.b_5();
                this.makeExtensionsImmutable();
            }

        }

        private InitResponse(o_2.e_2<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private InitResponse(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = o0.l();
        }

        public static InitResponse getDefaultInstance() {
            return defaultInstance;
        }

        public InitResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final o0 getUnknownFields() {
            return this.unknownFields;
        }

        public static final i_2.b_2 getDescriptor() {
            return SessionProto.initResponseDescriptor;
        }

        protected o_2.l_2 internalGetFieldAccessorTable() {
            return SessionProto.initResponseFieldTable.e(InitResponse.class, InitResponse.InitResponseBuilder.class);
        }

        public g0_2<InitResponse> getParserForType() {
            return PARSER;
        }

        public boolean hasBaseResponse() {
            return (this.bitField0_ & 1) == 1;
        }

        public BaseResponse getBaseResponse() {
            return this.baseResponse_;
        }

        public BaseResponseOrBuilder getBaseResponseOrBuilder() {
            return this.baseResponse_;
        }

        public boolean hasUserIdHigh() {
            return (this.bitField0_ & 2) == 2;
        }

        public int getUserIdHigh() {
            return this.userIdHigh_;
        }

        public boolean hasUserIdLow() {
            return (this.bitField0_ & 4) == 4;
        }

        public int getUserIdLow() {
            return this.userIdLow_;
        }

        public boolean hasChalleangeAnswer() {
            return (this.bitField0_ & 8) == 8;
        }

        public int getChalleangeAnswer() {
            return this.challeangeAnswer_;
        }

        public boolean hasInitScence() {
            return (this.bitField0_ & 16) == 16;
        }

        public SessionProto.InitScenario getInitScence() {
            return this.initScence_;
        }

        public boolean hasAutoSyncMaxDurationSecond() {
            return (this.bitField0_ & 32) == 32;
        }

        public int getAutoSyncMaxDurationSecond() {
            return this.autoSyncMaxDurationSecond_;
        }

        public boolean hasUserNickName() {
            return (this.bitField0_ & 64) == 64;
        }

        /**
         * Same lazy pattern as BaseResponse.getErrMsg: bytes are converted with p() and the String
         * replaces them only when i() is true; getModel, getOs and getTimeString below follow it
         * too.
         */
        public String getUserNickName() {
            Object ref = this.userNickName_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                com.google.protobuf.e_2 byteString = (com.google.protobuf.e_2)ref;
                String s = byteString.p();
                if (byteString.i()) {
                    this.userNickName_ = s;
                }

                return s;
            }
        }

        /**
         * Converting a stored String caches the bytes in its place; writeTo and getSerializedSize
         * call this, so after serialising the field holds bytes.
         */
        public com.google.protobuf.e_2 getUserNickNameBytes() {
            Object ref = this.userNickName_;
            if (ref instanceof String) {
                com.google.protobuf.e_2 b = com.google.protobuf.e_2.f((String)ref);
                this.userNickName_ = b;
                return b;
            } else {
                return (com.google.protobuf.e_2)ref;
            }
        }

        public boolean hasPlatformType() {
            return (this.bitField0_ & 128) == 128;
        }

        public SessionProto.PlatformType getPlatformType() {
            return this.platformType_;
        }

        public boolean hasModel() {
            return (this.bitField0_ & 256) == 256;
        }

        public String getModel() {
            Object ref = this.model_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                com.google.protobuf.e_2 byteString = (com.google.protobuf.e_2)ref;
                String s = byteString.p();
                if (byteString.i()) {
                    this.model_ = s;
                }

                return s;
            }
        }

        public com.google.protobuf.e_2 getModelBytes() {
            Object ref = this.model_;
            if (ref instanceof String) {
                com.google.protobuf.e_2 b = com.google.protobuf.e_2.f((String)ref);
                this.model_ = b;
                return b;
            } else {
                return (com.google.protobuf.e_2)ref;
            }
        }

        public boolean hasOs() {
            return (this.bitField0_ & 512) == 512;
        }

        public String getOs() {
            Object ref = this.os_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                com.google.protobuf.e_2 byteString = (com.google.protobuf.e_2)ref;
                String s = byteString.p();
                if (byteString.i()) {
                    this.os_ = s;
                }

                return s;
            }
        }

        public com.google.protobuf.e_2 getOsBytes() {
            Object ref = this.os_;
            if (ref instanceof String) {
                com.google.protobuf.e_2 b = com.google.protobuf.e_2.f((String)ref);
                this.os_ = b;
                return b;
            } else {
                return (com.google.protobuf.e_2)ref;
            }
        }

        public boolean hasTime() {
            return (this.bitField0_ & 1024) == 1024;
        }

        public int getTime() {
            return this.time_;
        }

        public boolean hasTimeZone() {
            return (this.bitField0_ & 2048) == 2048;
        }

        public int getTimeZone() {
            return this.timeZone_;
        }

        public boolean hasTimeString() {
            return (this.bitField0_ & 4096) == 4096;
        }

        public String getTimeString() {
            Object ref = this.timeString_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                com.google.protobuf.e_2 byteString = (com.google.protobuf.e_2)ref;
                String s = byteString.p();
                if (byteString.i()) {
                    this.timeString_ = s;
                }

                return s;
            }
        }

        public com.google.protobuf.e_2 getTimeStringBytes() {
            Object ref = this.timeString_;
            if (ref instanceof String) {
                com.google.protobuf.e_2 b = com.google.protobuf.e_2.f((String)ref);
                this.timeString_ = b;
                return b;
            } else {
                return (com.google.protobuf.e_2)ref;
            }
        }

        /**
         * The enum defaults are the first declared constants, EIS_deviceChat and EPT_ios, so
         * reading an absent enum field returns them while has-bits stay clear.
         */
        private void initFields() {
            this.baseResponse_ = BaseResponse.getDefaultInstance();
            this.userIdHigh_ = 0;
            this.userIdLow_ = 0;
            this.challeangeAnswer_ = 0;
            this.initScence_ = SessionProto.InitScenario.EIS_deviceChat;
            this.autoSyncMaxDurationSecond_ = 0;
            this.userNickName_ = "";
            this.platformType_ = SessionProto.PlatformType.EPT_ios;
            this.model_ = "";
            this.os_ = "";
            this.time_ = 0;
            this.timeZone_ = 0;
            this.timeString_ = "";
        }

        /**
         * Fields other than 1, 2 and 3 are optional. Example: a message with BaseResponse and
         * UserIdHigh but no UserIdLow fails the third check and caches 0, even if every optional
         * field is present.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else if (!this.hasBaseResponse()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasUserIdHigh()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.hasUserIdLow()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!this.getBaseResponse().isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Writes set fields in ascending field-number order, enums as getNumber(), then unknown
         * fields; unknown enum numbers kept during parsing therefore come out after all known
         * fields.
         */
        public void writeTo(com.google.protobuf.g_2 output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.r0(1, this.baseResponse_);
            }

            if ((this.bitField0_ & 2) == 2) {
                output.L0(2, this.userIdHigh_);
            }

            if ((this.bitField0_ & 4) == 4) {
                output.L0(3, this.userIdLow_);
            }

            if ((this.bitField0_ & 8) == 8) {
                output.L0(4, this.challeangeAnswer_);
            }

            if ((this.bitField0_ & 16) == 16) {
                output.e0(5, this.initScence_.getNumber());
            }

            if ((this.bitField0_ & 32) == 32) {
                output.L0(6, this.autoSyncMaxDurationSecond_);
            }

            if ((this.bitField0_ & 64) == 64) {
                output.a0(11, this.getUserNickNameBytes());
            }

            if ((this.bitField0_ & 128) == 128) {
                output.e0(12, this.platformType_.getNumber());
            }

            if ((this.bitField0_ & 256) == 256) {
                output.a0(13, this.getModelBytes());
            }

            if ((this.bitField0_ & 512) == 512) {
                output.a0(14, this.getOsBytes());
            }

            if ((this.bitField0_ & 1024) == 1024) {
                output.n0(15, this.time_);
            }

            if ((this.bitField0_ & 2048) == 2048) {
                output.n0(16, this.timeZone_);
            }

            if ((this.bitField0_ & 4096) == 4096) {
                output.a0(17, this.getTimeStringBytes());
            }

            this.getUnknownFields().writeTo(output);
        }

        /**
         * Mirrors writeTo field by field with the matching size helpers and caches the total; it
         * must be updated together with writeTo whenever a field is added or its wire type
         * changes.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += com.google.protobuf.g_2.z(1, this.baseResponse_);
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += com.google.protobuf.g_2.L(2, this.userIdHigh_);
                }

                if ((this.bitField0_ & 4) == 4) {
                    size += com.google.protobuf.g_2.L(3, this.userIdLow_);
                }

                if ((this.bitField0_ & 8) == 8) {
                    size += com.google.protobuf.g_2.L(4, this.challeangeAnswer_);
                }

                if ((this.bitField0_ & 16) == 16) {
                    size += com.google.protobuf.g_2.i(5, this.initScence_.getNumber());
                }

                if ((this.bitField0_ & 32) == 32) {
                    size += com.google.protobuf.g_2.L(6, this.autoSyncMaxDurationSecond_);
                }

                if ((this.bitField0_ & 64) == 64) {
                    size += com.google.protobuf.g_2.e(11, this.getUserNickNameBytes());
                }

                if ((this.bitField0_ & 128) == 128) {
                    size += com.google.protobuf.g_2.i(12, this.platformType_.getNumber());
                }

                if ((this.bitField0_ & 256) == 256) {
                    size += com.google.protobuf.g_2.e(13, this.getModelBytes());
                }

                if ((this.bitField0_ & 512) == 512) {
                    size += com.google.protobuf.g_2.e(14, this.getOsBytes());
                }

                if ((this.bitField0_ & 1024) == 1024) {
                    size += com.google.protobuf.g_2.r(15, this.time_);
                }

                if ((this.bitField0_ & 2048) == 2048) {
                    size += com.google.protobuf.g_2.r(16, this.timeZone_);
                }

                if ((this.bitField0_ & 4096) == 4096) {
                    size += com.google.protobuf.g_2.e(17, this.getTimeStringBytes());
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static InitResponse parseFrom(com.google.protobuf.e_2 data) throws s_2 {
            return PARSER.c(data);
        }

        public static InitResponse parseFrom(com.google.protobuf.e_2 data, m_2 extensionRegistry) throws s_2 {
            return PARSER.b(data, extensionRegistry);
        }

        public static InitResponse parseFrom(byte[] data) throws s_2 {
            return PARSER.a(data);
        }

        public static InitResponse parseFrom(byte[] data, m_2 extensionRegistry) throws s_2 {
            return PARSER.g(data, extensionRegistry);
        }

        public static InitResponse parseFrom(InputStream input) throws IOException {
            return PARSER.e(input);
        }

        public static InitResponse parseFrom(InputStream input, m_2 extensionRegistry) throws IOException {
            return PARSER.h(input, extensionRegistry);
        }

        public static InitResponse parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.f(input);
        }

        public static InitResponse parseDelimitedFrom(InputStream input, m_2 extensionRegistry) throws IOException {
            return PARSER.i(input, extensionRegistry);
        }

        public static InitResponse parseFrom(com.google.protobuf.f_2 input) throws IOException {
            return PARSER.d(input);
        }

        public static InitResponse parseFrom(com.google.protobuf.f_2 input, m_2 extensionRegistry) throws IOException {
            return PARSER.j(input, extensionRegistry);
        }

        public static InitResponseBuilder newBuilder() {
            return InitResponse.InitResponseBuilder.create();
        }

        public InitResponseBuilder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies only the prototype's set fields into a fresh builder via mergeInitResponse.
         */
        public static InitResponseBuilder newBuilder(InitResponse prototype) {
            return newBuilder().mergeInitResponse(prototype);
        }

        public InitResponseBuilder toBuilder() {
            return newBuilder(this);
        }

        protected InitResponseBuilder newBuilderForType(o_2.f_2 parent) {
            return new InitResponseBuilder(parent);
        }

        public b0_2.a_2 newBuilderForType_2() {
            return this.newBuilderForType();
        }

        public b0_2 getDefaultInstanceForType_2() {
            return this.getDefaultInstanceForType();
        }

        public b0_2.a_2 toBuilder_2() {
            return this.toBuilder();
        }

        static {
            defaultInstance.initFields();
        }

        /**
         * Builder whose bitField0 uses the same bit values as InitResponse's bitField0_; the
         * nested BaseResponse follows the same two-holder scheme as in AesKeyResponseBuilder.
         */
        public static final class InitResponseBuilder extends o_2.e_2 implements e0_2 {
            private int bitField0;
            private BaseResponse baseResponse;
            private k0_2<BaseResponse, BaseResponse.BaseResponseBuilder, BaseResponseOrBuilder> baseResponseBuilder;
            private int userIdHigh;
            private int userIdLow;
            private int challeangeAnswer;
            private SessionProto.InitScenario initScence;
            private int autoSyncMaxDurationSecond;
            private Object userNickName;
            private SessionProto.PlatformType platformType;
            private Object model;
            private Object os;
            private int time;
            private int timeZone;
            private Object timeString;

            private static InitResponseBuilder create() {
                return new InitResponseBuilder();
            }

            /**
             * Defaults match the message's initFields, so e() on a fresh builder yields the same
             * values as the default instance with all presence bits clear.
             */
            private InitResponseBuilder() {
                this.baseResponse = BaseResponse.getDefaultInstance();
                this.initScence = SessionProto.InitScenario.EIS_deviceChat;
                this.userNickName = "";
                this.platformType = SessionProto.PlatformType.EPT_ios;
                this.model = "";
                this.os = "";
                this.timeString = "";
                this.maybeForceBuilderInitialization();
            }

            private InitResponseBuilder(o_2.f_2 parent) {
                super(parent);
                this.baseResponse = BaseResponse.getDefaultInstance();
                this.initScence = SessionProto.InitScenario.EIS_deviceChat;
                this.userNickName = "";
                this.platformType = SessionProto.PlatformType.EPT_ios;
                this.model = "";
                this.os = "";
                this.timeString = "";
                this.maybeForceBuilderInitialization();
            }

            /**
             * Only the nested message field can switch to a field builder; it happens here at
             * construction when o_2.alwaysUseFieldBuilders is true.
             */
            private void maybeForceBuilderInitialization() {
                if (o_2.alwaysUseFieldBuilders) {
                    this.getBaseResponseFieldBuilder();
                }

            }

            protected o_2.l_2 E() {
                return SessionProto.initResponseFieldTable.e(InitResponse.class, InitResponse.InitResponseBuilder.class);
            }

            public com.google.protobuf.b_2.a_2 l(com.google.protobuf.f_2 input, m_2 extensionRegistry) throws IOException {
                return this.j(input, extensionRegistry);
            }

            public InitResponseBuilder clone() {
                return create().mergeInitResponse(this.e());
            }

            public i_2.b_2 getDescriptorForType() {
                return SessionProto.initResponseDescriptor;
            }

            public InitResponse getDefaultInstanceForType() {
                return InitResponse.getDefaultInstance();
            }

            /**
             * Throws through a_2.a_3.x when BaseResponse, UserIdHigh or UserIdLow is missing or
             * the nested BaseResponse lacks its code.
             */
            public InitResponse b() {
                InitResponse result = this.e();
                if (!result.isInitialized()) {
                    throw com.google.protobuf.a_2.a_3.x(result);
                } else {
                    return result;
                }
            }

            /**
             * Copies every value regardless of presence and carries over each of the thirteen bits
             * one by one; the nested message comes from whichever holder is active.
             */
            public InitResponse e() {
                InitResponse result = new InitResponse(this);
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                k0_2<BaseResponse, BaseResponse.BaseResponseBuilder, BaseResponseOrBuilder> baseResponseBuilder = this.baseResponseBuilder;
                if (baseResponseBuilder == null) {
                    result.baseResponse_ = this.baseResponse;
                } else {
                    result.baseResponse_ = baseResponseBuilder.b();
                }

                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.userIdHigh_ = this.userIdHigh;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }

                result.userIdLow_ = this.userIdLow;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }

                result.challeangeAnswer_ = this.challeangeAnswer;
                if ((from_bitField0_ & 16) == 16) {
                    to_bitField0_ |= 16;
                }

                result.initScence_ = this.initScence;
                if ((from_bitField0_ & 32) == 32) {
                    to_bitField0_ |= 32;
                }

                result.autoSyncMaxDurationSecond_ = this.autoSyncMaxDurationSecond;
                if ((from_bitField0_ & 64) == 64) {
                    to_bitField0_ |= 64;
                }

                result.userNickName_ = this.userNickName;
                if ((from_bitField0_ & 128) == 128) {
                    to_bitField0_ |= 128;
                }

                result.platformType_ = this.platformType;
                if ((from_bitField0_ & 256) == 256) {
                    to_bitField0_ |= 256;
                }

                result.model_ = this.model;
                if ((from_bitField0_ & 512) == 512) {
                    to_bitField0_ |= 512;
                }

                result.os_ = this.os;
                if ((from_bitField0_ & 1024) == 1024) {
                    to_bitField0_ |= 1024;
                }

                result.time_ = this.time;
                if ((from_bitField0_ & 2048) == 2048) {
                    to_bitField0_ |= 2048;
                }

                result.timeZone_ = this.timeZone;
                if ((from_bitField0_ & 4096) == 4096) {
                    to_bitField0_ |= 4096;
                }

                result.timeString_ = this.timeString;
                result.bitField0_ = to_bitField0_;
                this.I();
                return result;
            }

            public InitResponseBuilder k(a0_2 other) {
                if (other instanceof InitResponse) {
                    return this.mergeInitResponse((InitResponse)other);
                } else {
                    super.k(other);
                    return this;
                }
            }

            /**
             * Only fields set in other overwrite values here; the four text fields are copied in
             * their raw stored form, so no text conversion happens, and unknown fields are merged
             * last.
             */
            public InitResponseBuilder mergeInitResponse(InitResponse other) {
                if (other == InitResponse.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasBaseResponse()) {
                        this.mergeBaseResponse(other.getBaseResponse());
                    }

                    if (other.hasUserIdHigh()) {
                        this.setUserIdHigh(other.getUserIdHigh());
                    }

                    if (other.hasUserIdLow()) {
                        this.setUserIdLow(other.getUserIdLow());
                    }

                    if (other.hasChalleangeAnswer()) {
                        this.setChalleangeAnswer(other.getChalleangeAnswer());
                    }

                    if (other.hasInitScence()) {
                        this.setInitScence(other.getInitScence());
                    }

                    if (other.hasAutoSyncMaxDurationSecond()) {
                        this.setAutoSyncMaxDurationSecond(other.getAutoSyncMaxDurationSecond());
                    }

                    if (other.hasUserNickName()) {
                        this.bitField0 |= 64;
                        this.userNickName = other.userNickName_;
                        this.J();
                    }

                    if (other.hasPlatformType()) {
                        this.setPlatformType(other.getPlatformType());
                    }

                    if (other.hasModel()) {
                        this.bitField0 |= 256;
                        this.model = other.model_;
                        this.J();
                    }

                    if (other.hasOs()) {
                        this.bitField0 |= 512;
                        this.os = other.os_;
                        this.J();
                    }

                    if (other.hasTime()) {
                        this.setTime(other.getTime());
                    }

                    if (other.hasTimeZone()) {
                        this.setTimeZone(other.getTimeZone());
                    }

                    if (other.hasTimeString()) {
                        this.bitField0 |= 4096;
                        this.timeString = other.timeString_;
                        this.J();
                    }

                    this.w(other.getUnknownFields());
                    return this;
                }
            }

            /**
             * Parse-and-merge: a parse error merges the partial message in the finally block
             * before rethrowing; success merges the full message, keeping builder values for
             * fields absent from the input.
             */
            public InitResponseBuilder j(com.google.protobuf.f_2 input, m_2 extensionRegistry) throws IOException {
                InitResponse parsedMessage = null;

                InitResponse tmp;
                try {
                    tmp = InitResponse.PARSER.k(input, extensionRegistry);
                } catch (s_2 e) {
                    parsedMessage = (InitResponse)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeInitResponse(parsedMessage);
                    }

                }

                if (tmp != null) {
                    this.mergeInitResponse(tmp);
                }

                return this;
            }

            public BaseResponse getBaseResponse() {
                k0_2<BaseResponse, BaseResponse.BaseResponseBuilder, BaseResponseOrBuilder> baseResponseBuilder = this.baseResponseBuilder;
                return baseResponseBuilder == null ? this.baseResponse : baseResponseBuilder.d();
            }

            /**
             * Builds the given BaseResponse builder with b(), so a nested builder without its code
             * throws before this builder's bit 1 or value changes.
             */
            public InitResponseBuilder setBaseResponse(BaseResponse.BaseResponseBuilder builderForValue) {
                k0_2<BaseResponse, BaseResponse.BaseResponseBuilder, BaseResponseOrBuilder> baseResponseBuilder = this.baseResponseBuilder;
                if (baseResponseBuilder == null) {
                    this.baseResponse = builderForValue.b();
                    this.J();
                } else {
                    baseResponseBuilder.g(builderForValue.b());
                }

                this.bitField0 |= 1;
                return this;
            }

            /**
             * Same three-way merge as in AesKeyResponseBuilder: field builder present, a set
             * non-default plain value to combine with, or a plain replacement.
             */
            public InitResponseBuilder mergeBaseResponse(BaseResponse value) {
                k0_2<BaseResponse, BaseResponse.BaseResponseBuilder, BaseResponseOrBuilder> baseResponseBuilder = this.baseResponseBuilder;
                if (baseResponseBuilder == null) {
                    if ((this.bitField0 & 1) == 1 && this.baseResponse != BaseResponse.getDefaultInstance()) {
                        this.baseResponse = BaseResponse.newBuilder(this.baseResponse).mergeBaseResponse(value).e();
                    } else {
                        this.baseResponse = value;
                    }

                    this.J();
                } else {
                    baseResponseBuilder.e(value);
                }

                this.bitField0 |= 1;
                return this;
            }

            /**
             * Seeds the field builder from the current value and clears baseResponse; from then on
             * getBaseResponse and e() read the nested value from the field builder only.
             */
            private k0_2<BaseResponse, BaseResponse.BaseResponseBuilder, BaseResponseOrBuilder> getBaseResponseFieldBuilder() {
                if (this.baseResponseBuilder == null) {
                    this.baseResponseBuilder = new k0_2<>(this.getBaseResponse(), this.D(), this.F());
                    this.baseResponse = null;
                }

                return this.baseResponseBuilder;
            }

            public InitResponseBuilder setUserIdHigh(int value) {
                this.bitField0 |= 2;
                this.userIdHigh = value;
                this.J();
                return this;
            }

            public InitResponseBuilder setUserIdLow(int value) {
                this.bitField0 |= 4;
                this.userIdLow = value;
                this.J();
                return this;
            }

            public InitResponseBuilder setChalleangeAnswer(int value) {
                this.bitField0 |= 8;
                this.challeangeAnswer = value;
                this.J();
                return this;
            }

            /**
             * A null scenario throws before bit 16 changes; setPlatformType below checks its
             * argument the same way.
             */
            public InitResponseBuilder setInitScence(SessionProto.InitScenario value) {
                Objects.requireNonNull(value);
                this.bitField0 |= 16;
                this.initScence = value;
                this.J();
                return this;
            }

            public InitResponseBuilder setAutoSyncMaxDurationSecond(int value) {
                this.bitField0 |= 32;
                this.autoSyncMaxDurationSecond = value;
                this.J();
                return this;
            }

            public InitResponseBuilder setPlatformType(SessionProto.PlatformType value) {
                Objects.requireNonNull(value);
                this.bitField0 |= 128;
                this.platformType = value;
                this.J();
                return this;
            }

            public InitResponseBuilder setTime(int value) {
                this.bitField0 |= 1024;
                this.time = value;
                this.J();
                return this;
            }

            public InitResponseBuilder setTimeZone(int value) {
                this.bitField0 |= 2048;
                this.timeZone = value;
                this.J();
                return this;
            }

            public b0_2 e_4() {
                return this.e();
            }

            public b0_2 b_5() {
                return this.b();
            }
        }
    }

    /**
     * Two scenarios with wire numbers 1 and 2; each constant's position in the descriptor's value
     * list is its number minus one.
     */
    public static enum InitScenario implements h0_2 {
        EIS_deviceChat(0, 1),
        EIS_autoSync(1, 2);

        public static final int EIS_deviceChat_VALUE = 1;
        public static final int EIS_autoSync_VALUE = 2;
        private static r_2.b_2<InitScenario> valueMap = new r_2.b_2<InitScenario>() {
        };
        private static final InitScenario[] allValues;
        private final int index;
        private final int value;

        public final int getNumber() {
            return this.value;
        }

        /**
         * Any number other than 1 or 2 returns null, which InitResponse's parser uses to keep the
         * raw number as unknown field 5.
         */
        public static InitScenario valueOf(int value) {
            switch(value) {
            case 1:
                return EIS_deviceChat;
            case 2:
                return EIS_autoSync;
            default:
                return null;
            }
        }

        public static r_2.b_2<InitScenario> internalGetValueMap() {
            return valueMap;
        }

        public final i_2.f_2 getValueDescriptor() {
            return (i_2.f_2)getDescriptor().m().get(this.index);
        }

        public final i_2.e_2 getDescriptorForType() {
            return getDescriptor();
        }

        /**
         * Takes the entry at position 4 of the file descriptor's n() list, so this result also
         * depends on the order of the enum list in the file descriptor.
         */
        public static final i_2.e_2 getDescriptor() {
            return (i_2.e_2)SessionProto.getFileDescriptor().n().get(4);
        }

        /**
         * Throws IllegalArgumentException for a value descriptor whose l() is a different enum
         * descriptor; otherwise its k() indexes allValues.
         */
        public static InitScenario valueOf(i_2.f_2 desc) {
            if (desc.l() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else {
                return allValues[desc.k()];
            }
        }

        private InitScenario(int index, int value) {
            this.index = index;
            this.value = value;
        }

        static {
            // values() returns constants in declaration order, so allValues[0] is EIS_deviceChat
            // and allValues[1] is EIS_autoSync, matching each constant's position argument.
            allValues = values();
        }
    }
}
