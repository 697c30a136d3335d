/*
 * Lists border type codes, each pairing a numeric code with a description string that Value() and
 * Desc() return. The codes run from 0x00 to 0xFF, so every one fits in the single unsigned byte
 * that Brc80 reads and writes for its border type. The codes are not contiguous, so ordinal()
 * equals Value() only for the first two constants. Any lookup from a stored code must therefore
 * compare against value.
 */
package com.lanrobex.office.wio.convert.doc.drawing;

public enum BrcType {
    /**
     * Code zero means no border. A Brc80 built with the no-argument constructor has brcType zero,
     * which matches this constant.
     */
    None(	(short)0x00,	"none"), 
    Single(	(short)0x01, 	"single"), 
    /**
     * The code jumps from 0x01 to 0x03 here. No constant carries 0x02, so a stored 0x02 matches
     * nothing in this enum.
     */
    Double(	(short)0x03, 	"double"), 
    /**
     * Code 0x04 has no constant either. The simple line styles therefore read 0x01 and 0x03, then
     * run without gaps from 0x05 up to 0x1B.
     */
    ThinSingle(	(short)0x05, 	"hairline"), 
    Dotted(	(short)0x06, 	"dot"), 
    Dashed(	(short)0x07, 	"dash"), 
    DotDash(	(short)0x08, 	"dotDash"), 
    DotDotDash(	(short)0x09, 	"dashDotDot"), 
    Triple(	(short)0x0A, 	"triple"), 
    /**
     * The nine constants from 0x0B to 0x13 come in three gap sizes (small, medium, large), each
     * holding thin-thick, thick-thin and thin-thick-thin in that order. Their code is 0x0B + 3 *
     * gap + pattern; for example ThickThinLargeGap is 0x0B + 3*2 + 1 = 0x12.
     */
    ThinThickSmallGap(	(short)0x0B, 	"thinThickSmall"), 
    ThickThinSmallGap(	(short)0x0C, 	"thickThinSmall"), 
    ThinThickThinSmallGap(	(short)0x0D, 	"thickBetweenThinSmall"), 
    ThinThickMediumGap(	(short)0x0E, 	"thinThick"), 
    ThickThinMediumGap(	(short)0x0F, 	"thickThin"), 
    ThinThickThinMediumGap(	(short)0x10, 	"thickBetweenThin"), 
    ThinThickLargeGap(	(short)0x11, 	"thinThickLarge"), 
    ThickThinLargeGap(	(short)0x12, 	"thickThinLarge"), 
    ThinThickThinLargeGap(	(short)0x13, 	"thickBetweenThinLarge"), 
    /**
     * Wave through Inset continue the run without gaps up to 0x1B. Outset and Inset, at 0x1A and
     * 0x1B, are the last line styles, and their descriptions carry an HTML prefix that the
     * constant names lack.
     */
    Wave(	(short)0x14, 	"wave"), 
    DoubleWave(	(short)0x15, 	"doubleWave"), 
    DashSmallGap(	(short)0x16, 	"dashedSmall"), 
    DashDotStroked(	(short)0x17, 	"dashDotStroked"), 
    ThreeDEmboss(	(short)0x18, 	"threeDEmboss"), 
    ThreeDEngrave(	(short)0x19, 	"threeDEngrave"), 
    Outset(	(short)0x1A, 	"HTMLOutset"), 
    Inset(	(short)0x1B, 	"HTMLInset"), 
    /**
     * From 0x40 on, the constants are picture borders, and nearly all of them share the same
     * description sentence. Because of that, desc cannot tell two of these borders apart, and only
     * the constant name or the code does. Codes 0x1C through 0x3F have no constant.
     */
    Apples(	(short)0x40, 	"An image border"), 
    ArchedScallops(	(short)0x41, 	"An image border"), 
    BabyPacifier(	(short)0x42, 	"An image border"), 
    BabyRattle(	(short)0x43, 	"An image border"), 
    Balloons3Colors(	(short)0x44, 	"An image border"), 
    BalloonsHotAir(	(short)0x45, 	"An image border"), 
    BasicBlackDashes(	(short)0x46, 	"An image border"), 
    BasicBlackDots(	(short)0x47, 	"An image border"), 
    BasicBlackSquares(	(short)0x48, 	"An image border"), 
    BasicThinLines(	(short)0x49, 	"An image border"), 
    BasicWhiteDashes(	(short)0x4A, 	"An image border"), 
    BasicWhiteDots(	(short)0x4B, 	"An image border"), 
    BasicWhiteSquares(	(short)0x4C, 	"An image border"), 
    BasicWideInline(	(short)0x4D, 	"An image border"), 
    BasicWideMidline(	(short)0x4E, 	"An image border"), 
    BasicWideOutline(	(short)0x4F, 	"An image border"), 
    Bats(	(short)0x50, 	"An image border"), 
    Birds(	(short)0x51, 	"An image border"), 
    BirdsFlight(	(short)0x52, 	"An image border"), 
    Cabins(	(short)0x53, 	"An image border"), 
    CakeSlice(	(short)0x54, 	"An image border"), 
    CandyCorn(	(short)0x55, 	"An image border"), 
    CelticKnotwork(	(short)0x56, 	"An image border"), 
    CertificateBanner(	(short)0x57, 	"An image border"), 
    ChainLink(	(short)0x58, 	"An image border"), 
    ChampagneBottle(	(short)0x59, 	"An image border"), 
    CheckedBarBlack(	(short)0x5A, 	"An image border"), 
    CheckedBarColor(	(short)0x5B, 	"An image border"), 
    Checkered(	(short)0x5C, 	"An image border"), 
    ChristmasTree(	(short)0x5D, 	"An image border"), 
    CirclesLines(	(short)0x5E, 	"An image border"), 
    CirclesRectangles(	(short)0x5F, 	"An image border"), 
    ClassicalWave(	(short)0x60, 	"An image border"), 
    Clocks(	(short)0x61, 	"An image border"), 
    Compass(	(short)0x62, 	"An image border"), 
    Confetti(	(short)0x63, 	"An image border"), 
    ConfettiGrays(	(short)0x64, 	"An image border"), 
    ConfettiOutline(	(short)0x65, 	"An image border"), 
    ConfettiStreamers(	(short)0x66, 	"An image border"), 
    ConfettiWhite(	(short)0x67, 	"An image border"), 
    CornerTriangles(	(short)0x68, 	"An image border"), 
    CouponCutoutDashes(	(short)0x69, 	"An image border"), 
    CouponCutoutDots(	(short)0x6A, 	"An image border"), 
    CrazyMaze(	(short)0x6B, 	""), 
    CreaturesButterfly(	(short)0x6C, 	"An image border"), 
    CreaturesFish(	(short)0x6D, 	"An image border"), 
    CreaturesInsects(	(short)0x6E, 	"An image border"), 
    CreaturesLadyBug(	(short)0x6F, 	"An image border"), 
    CrossStitch(	(short)0x70, 	"An image border"), 
    Cup(	(short)0x71, 	"An image border"), 
    DecoArch(	(short)0x72, 	"An image border"), 
    DecoArchColor(	(short)0x73, 	"An image border"), 
    DecoBlocks(	(short)0x74, 	"An image border"), 
    DiamondsGray(	(short)0x75, 	"An image border"), 
    DoubleD(	(short)0x76, 	"An image border"), 
    DoubleDiamonds(	(short)0x77, 	"An image border"), 
    Earth1(	(short)0x78, 	"An image border"), 
    Earth2(	(short)0x79, 	"An image border"), 
    EclipsingSquares1(	(short)0x7A, 	"An image border"), 
    EclipsingSquares2(	(short)0x7B, 	"An image border"), 
    EggsBlack(	(short)0x7C, 	"An image border"), 
    Fans(	(short)0x7D, 	"An image border"), 
    Film(	(short)0x7E, 	"An image border"), 
    Firecrackers(	(short)0x7F, 	"An image border"), 
    /**
     * Codes reach 0x80 and above from here. They fit in the short field, but a cast to a signed
     * byte would turn 0x80 into -128, so keep them as short or mask with 0xFF when handling a
     * single byte.
     */
    FlowersBlockPrint(	(short)0x80, 	"An image border"), 
    FlowersDaisies(	(short)0x81, 	"An image border"), 
    FlowersModern1(	(short)0x82, 	"An image border"), 
    FlowersModern2(	(short)0x83, 	"An image border"), 
    FlowersPansy(	(short)0x84, 	"An image border"), 
    FlowersRedRose(	(short)0x85, 	"An image border"), 
    FlowersRoses(	(short)0x86, 	"An image border"), 
    FlowersTeacup(	(short)0x87, 	"An image border"), 
    FlowersTiny(	(short)0x88, 	"An image border"), 
    Gems(	(short)0x89, 	"An image border"), 
    GingerbreadMan(	(short)0x8A, 	"An image border"), 
    Gradient(	(short)0x8B, 	"An image border"), 
    Handmade1(	(short)0x8C, 	"An image border"), 
    Handmade2(	(short)0x8D, 	"An image border"), 
    HeartBalloon(	(short)0x8E, 	"An image border"), 
    HeartGray(	(short)0x8F, 	"An image border"), 
    Hearts(	(short)0x90, 	"An image border"), 
    HeebieJeebies(	(short)0x91, 	"An image border"), 
    Holly(	(short)0x92, 	"An image border"), 
    HouseFunky(	(short)0x93, 	"An image border"), 
    Hypnotic(	(short)0x94, 	"An image border"), 
    IceCreamCones(	(short)0x95, 	"An image border"), 
    LightBulb(	(short)0x96, 	"An image border"), 
    Lightning1(	(short)0x97, 	"An image border"), 
    Lightning2(	(short)0x98, 	"An image border"), 
    MapPins(	(short)0x99, 	"An image border"), 
    MapleLeaf(	(short)0x9A, 	"An image border"), 
    MapleMuffins(	(short)0x9B, 	"An image border"), 
    Marquee(	(short)0x9C, 	""), 
    MarqueeToothed(	(short)0x9D, 	"An image border"), 
    Moons(	(short)0x9E, 	"An image border"), 
    Mosaic(	(short)0x9F, 	"An image border"), 
    MusicNotes(	(short)0xA0, 	"An image border"), 
    Northwest(	(short)0xA1, 	"An image border"), 
    Ovals(	(short)0xA2, 	"An image border"), 
    Packages(	(short)0xA3, 	"An image border"), 
    PalmsBlack(	(short)0xA4, 	"An image border"), 
    PalmsColor(	(short)0xA5, 	"An image border"), 
    PaperClips(	(short)0xA6, 	"An image border"), 
    Papyrus(	(short)0xA7, 	"An image border"), 
    PartyFavor(	(short)0xA8, 	"An image border"), 
    PartyGlass(	(short)0xA9, 	"An image border"), 
    Pencils(	(short)0xAA, 	"An image border"), 
    People(	(short)0xAB, 	"An image border"), 
    PeopleWaving(	(short)0xAC, 	"An image border"), 
    PeopleHats(	(short)0xAD, 	"An image border"), 
    Poinsettias(	(short)0xAE, 	"An image border"), 
    PostageStamp(	(short)0xAF, 	"An image border"), 
    Pumpkin1(	(short)0xB0, 	"An image border"), 
    /**
     * PushPinNote2 takes the lower code 0xB1 and PushPinNote1 the higher 0xB2, so the digit in a
     * name does not follow code order.
     */
    PushPinNote2(	(short)0xB1, 	"An image border"), 
    PushPinNote1(	(short)0xB2, 	"An image border"), 
    Pyramids(	(short)0xB3, 	"An image border"), 
    PyramidsAbove(	(short)0xB4, 	"An image border"), 
    Quadrants(	(short)0xB5, 	"An image border"), 
    Rings(	(short)0xB6, 	"An image border"), 
    Safari(	(short)0xB7, 	"An image border"), 
    Sawtooth(	(short)0xB8, 	"An image border"), 
    SawtoothGray(	(short)0xB9, 	"An image border"), 
    ScaredCat(	(short)0xBA, 	"An image border"), 
    Seattle(	(short)0xBB, 	"An image border"), 
    ShadowedSquares(	(short)0xBC, 	"An image border"), 
    SharksTeeth(	(short)0xBD, 	"An image border"), 
    ShorebirdTracks(	(short)0xBE, 	"An image border"), 
    Skyrocket(	(short)0xBF, 	"An image border"), 
    SnowflakeFancy(	(short)0xC0, 	"An image border"), 
    Snowflakes(	(short)0xC1, 	"An image border"), 
    Sombrero(	(short)0xC2, 	"An image border"), 
    Southwest(	(short)0xC3, 	"An image border"), 
    Stars(	(short)0xC4, 	"An image border"), 
    StarsTop(	(short)0xC5, 	"An image border"), 
    Stars3d(	(short)0xC6, 	"An image border"), 
    StarsBlack(	(short)0xC7, 	"An image border"), 
    StarsShadowed(	(short)0xC8, 	"An image border"), 
    Sun(	(short)0xC9, 	"An image border"), 
    Swirligig(	(short)0xCA, 	"An image border"), 
    TornPaper(	(short)0xCB, 	"An image border"), 
    TornPaperBlack(	(short)0xCC, 	"An image border"), 
    Trees(	(short)0xCD, 	"An image border"), 
    TriangleParty(	(short)0xCE, 	"An image border"), 
    Triangles(	(short)0xCF, 	"An image border"), 
    Tribal1(	(short)0xD0, 	"An image border"), 
    Tribal2(	(short)0xD1, 	"An image border"), 
    Tribal3(	(short)0xD2, 	"An image border"), 
    Tribal4(	(short)0xD3, 	"An image border"), 
    Tribal5(	(short)0xD4, 	"An image border"), 
    Tribal6(	(short)0xD5, 	"An image border"), 
    TwistedLines1(	(short)0xD6, 	"An image border"), 
    TwistedLines2(	(short)0xD7, 	"An image border"), 
    Vine(	(short)0xD8, 	"An image border"), 
    Waveline(	(short)0xD9, 	"An image border"), 
    WeavingAngles(	(short)0xDA, 	"An image border"), 
    WeavingBraid(	(short)0xDB, 	"An image border"), 
    WeavingRibbon(	(short)0xDC, 	"An image border"), 
    WeavingStrips(	(short)0xDD, 	"An image border"), 
    WhiteFlowers(	(short)0xDE, 	"An image border"), 
    Woodwork(	(short)0xDF, 	"An image border"), 
    XIllusions(	(short)0xE0, 	"An image border"), 
    ZanyTriangles(	(short)0xE1, 	"An image border"), 
    ZigZag(	(short)0xE2, 	"An image border"), 
    ZigZagStitch(	(short)0xE3, 	"An image border"), 
    /**
     * 0xFF is the largest code and the only one above 0xE3. Java allows the trailing comma before
     * the semicolon that ends the constant list.
     */
    Ignored(	(short)0xFF, 	"This MUST be ignored"),;

    /**
     * This field is public and not final, so any caller can change a constant's code. Value()
     * returns whatever this field holds at that moment.
     */
    public short value;
    /**
     * This field is also public and mutable, and Desc() reads it directly.
     */
    public String desc;

    /**
     * Enum constructors are always private. Each constant passes its code already cast to short.
     */
    private BrcType(short value, String desc) {
	this.value = value;
	this.desc = desc;
    }

    /**
     * Returns desc, which is a short style word for line borders and the shared sentence for
     * picture borders.
     */
    public String Desc() {
	return desc;
    }

    /**
     * Returns the raw code rather than the position. For example, DotDash gives 0x08 while its
     * ordinal() is 6, because 0x02 and 0x04 are skipped.
     */
    public short Value() {
	return value;
    }
}
